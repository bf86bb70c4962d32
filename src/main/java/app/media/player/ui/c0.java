package app.media.player.ui;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

/** Playlist button: a dialog of the playlist's file names; a pick plays it. */
public class c0 implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public c0(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playlist == null || activity.playlist.isEmpty()) {
            activity.showToast("No playlist");
            return;
        }
        String[] names = new String[activity.playlist.size()];
        for (int k = 0; k < names.length; k++) {
            String path = activity.playlist.get(k).toString();
            names[k] = path.substring(path.lastIndexOf("/") + 1);
        }
        new AlertDialog.Builder(activity).setTitle("Playlist")
                .setItems(names, (dialog, which) -> activity.playTrack(which)).show();
    }
}

/*
 * Click handler that lists the playlist by file name in a dialog and plays the index that is
 * chosen. A playlist that is null or empty gives a toast instead.
 */
package app.media.player.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

import java.io.File;

public class PlaylistListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public PlaylistListener(VideoPlayerActivity activity) {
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
            // Each entry's string form is treated as a path and only its last segment is shown, so
            // "/v/b.mp4" appears as "b.mp4". A dialog position equals the playlist index.
            names[k] = new File(activity.playlist.get(k).toString()).getName();
        }
        new AlertDialog.Builder(activity).setTitle("Playlist")
                .setItems(names, (dialog, which) -> activity.playTrack(which)).show();
    }
}

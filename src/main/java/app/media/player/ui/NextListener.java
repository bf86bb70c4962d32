/*
 * Click handler that plays the next playlist entry. It shows a toast when there is no playlist or
 * the index is already the last one; with three items, index 2 gives the toast.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class NextListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public NextListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playlist != null && activity.playlistIndex < activity.playlist.size() - 1) {
            activity.playTrack(activity.playlistIndex + 1);
        } else {
            activity.showToast("No next video");
        }
    }
}

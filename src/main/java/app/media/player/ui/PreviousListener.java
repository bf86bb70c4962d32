/*
 * Click handler that plays the entry before the current one. It shows a toast when there is no
 * playlist or the index is already 0.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class PreviousListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public PreviousListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playlist != null && activity.playlistIndex > 0) {
            activity.playTrack(activity.playlistIndex - 1);
        } else {
            activity.showToast("No previous video");
        }
    }
}

/*
 * Runnable that hides the player's controls, so hiding can be posted or delayed on a handler and
 * cancelled.
 */
package app.media.player.ui;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class HideControlsTask implements Runnable {

    private final VideoPlayerActivity activity;

    public HideControlsTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.player.hideControls();
    }
}

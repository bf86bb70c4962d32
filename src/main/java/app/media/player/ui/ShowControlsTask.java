/*
 * Runnable that shows the player's controls, so showing can be posted on a handler or removed
 * before it runs.
 */
package app.media.player.ui;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class ShowControlsTask implements Runnable {

    private final VideoPlayerActivity activity;

    public ShowControlsTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.player.showControls();
    }
}

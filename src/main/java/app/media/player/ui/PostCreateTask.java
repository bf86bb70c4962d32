/*
 * Runnable that settles the screen after start-up. It closes the options panel and clears the flag
 * to match, then cancels any pending show-controls task before posting the hide, so a queued show
 * cannot undo it.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class PostCreateTask implements Runnable {

    private final VideoPlayerActivity activity;

    public PostCreateTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.optionsPanel.setVisibility(View.GONE);
        activity.isVisibleFlag = false;
        activity.handler.removeCallbacks(activity.showControlsTask);
        activity.handler.post(activity.hideControlsTask);
    }
}

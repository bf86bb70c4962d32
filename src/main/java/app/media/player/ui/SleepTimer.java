/*
 * Sleep timer button that cycles through Off, 15, 30 and 60 minutes and pauses playback when the
 * time runs out. The same object is the click handler and the task it schedules.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class SleepTimer implements View.OnClickListener, Runnable {

    private static final int[] MINUTES = {0, 15, 30, 60};
    private int step;
    private final VideoPlayerActivity activity;

    public SleepTimer(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        step = (step + 1) % MINUTES.length;
        // Cancels the earlier countdown, so each click restarts timing from the new choice.
        activity.handler.removeCallbacks(this);
        activity.timeText.setText(MINUTES[step] == 0 ? "Off" : MINUTES[step] + " min");
        if (MINUTES[step] > 0) {
            activity.handler.postDelayed(this, MINUTES[step] * 60000L);
        }
    }

    @Override
    public void run() {
        activity.player.pause();
    }
}

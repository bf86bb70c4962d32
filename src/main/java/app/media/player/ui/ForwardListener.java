/*
 * Click handler that skips ten seconds ahead, capped at the duration; with 15000 ms in total and
 * the position at 10000, it seeks to 15000 rather than 20000.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class ForwardListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public ForwardListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.player.seekTo(Math.min(activity.player.getCurrentPosition() + 10000, activity.player.getDuration()));
    }
}

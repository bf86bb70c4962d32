/*
 * Click handler that rewinds ten seconds, clamped at zero; at 7500 ms it seeks to 0 rather than to
 * -2500.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class BackwardListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public BackwardListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.player.seekTo(Math.max(activity.player.getCurrentPosition() - 10000, 0));
    }
}

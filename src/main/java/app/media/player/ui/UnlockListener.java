/*
 * Click handler that undoes the lock. It clears the flag, hides the lock layout, enables the
 * player again so taps toggle the controls, and shows the controls at once.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class UnlockListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public UnlockListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isLocked = false;
        activity.lockLayout.setVisibility(View.GONE);
        activity.player.setEnabled(true);
        activity.player.showControls();
    }
}

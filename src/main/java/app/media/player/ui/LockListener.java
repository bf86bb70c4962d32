/*
 * Click handler that locks the screen. It sets the activity's lock flag, hides the controls,
 * disables the player so taps no longer bring the controls back, and shows the lock layout.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class LockListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public LockListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isLocked = true;
        activity.player.hideControls();
        activity.player.setEnabled(false);
        activity.lockLayout.setVisibility(View.VISIBLE);
    }
}

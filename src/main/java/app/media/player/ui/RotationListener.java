/*
 * Click handler that switches the requested screen orientation and updates the label that names
 * it.
 */
package app.media.player.ui;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class RotationListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public RotationListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The orientation is chosen from the flag before it flips and the label from the flag
        // after. So with isPortrait true the screen is set to portrait, the flag becomes false and
        // the label reads Landscape.
        activity.setRequestedOrientation(activity.isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.isPortrait = !activity.isPortrait;
        activity.rotationText.setText(activity.isPortrait ? "Portrait" : "Landscape");
    }
}

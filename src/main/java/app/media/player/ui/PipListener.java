/*
 * Click handler that, when the activity reports support, hides the controls and enters
 * picture-in-picture using parameters from the activity's builder. Otherwise it shows a toast. The
 * controls are hidden first so they are not part of the small window.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class PipListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public PipListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPipSupported()) {
            activity.player.hideControls();
            activity.enterPictureInPictureMode(activity.pipParamsBuilder.build());
        } else {
            activity.showToast("Picture-in-picture is not supported");
        }
    }
}

/*
 * Click handler that toggles a dim window by switching the brightness override between 0.1 and
 * none. Any value other than exactly 0.1f, including the default of no override, switches to dim.
 */
package app.media.player.ui;

import android.view.View;
import android.view.WindowManager;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class NightModeListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public NightModeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = params.screenBrightness == 0.1f ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : 0.1f;
        activity.getWindow().setAttributes(params);
    }
}

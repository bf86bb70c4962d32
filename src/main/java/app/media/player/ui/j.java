package app.media.player.ui;

import android.view.View;
import android.view.WindowManager;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class j implements View.OnClickListener {

    private static final float NIGHT_BRIGHTNESS = 0.1f;
    private final VideoPlayerActivity activity;

    public j(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = params.screenBrightness == NIGHT_BRIGHTNESS
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : NIGHT_BRIGHTNESS;
        activity.getWindow().setAttributes(params);
    }
}

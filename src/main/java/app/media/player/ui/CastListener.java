/*
 * Click handler that opens the system cast settings through an implicit intent named by its action
 * string. When no activity handles that action, the ActivityNotFoundException is caught and a
 * toast is shown instead of a crash.
 */
package app.media.player.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class CastListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public CastListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent("android.settings.CAST_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            activity.showToast("Cast is not available");
        }
    }
}

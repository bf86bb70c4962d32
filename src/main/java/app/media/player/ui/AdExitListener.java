/*
 * Click handler that hides the activity's ads layout by setting it GONE, so the layout takes no
 * space instead of only turning invisible.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class AdExitListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public AdExitListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adsLayout.setVisibility(View.GONE);
    }
}

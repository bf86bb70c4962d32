/*
 * Click handler that flips the activity's visibility flag and shows or hides the options panel to
 * match. Other code that changes the panel must also keep the flag in step with it.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class OptionsListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public OptionsListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isVisibleFlag = !activity.isVisibleFlag;
        activity.optionsPanel.setVisibility(activity.isVisibleFlag ? View.VISIBLE : View.GONE);
    }
}

/*
 * Click handler that passes a button press to the activity's back handling, so it behaves like the
 * system back key.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class BackListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public BackListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

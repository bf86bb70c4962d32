/*
 * Click handler that toggles between keeping the video's aspect ratio and stretching it over the
 * whole view, then resizes the surface at once.
 */
package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class ScreenListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public ScreenListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.player.stretch = !activity.player.stretch;
        activity.player.fitVideo();
    }
}

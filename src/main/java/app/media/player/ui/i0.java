package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class i0 implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public i0(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adsLayout.setVisibility(View.GONE);
    }
}

package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class f0 implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public f0(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isLocked = false;
        activity.lockLayout.setVisibility(View.GONE);
        activity.player.setEnabled(true);
        activity.player.showControls();
    }
}

package app.media.player.ui;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class e0 implements Runnable {

    private final VideoPlayerActivity activity;

    public e0(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.player.showControls();
    }
}

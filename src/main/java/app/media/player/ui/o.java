package app.media.player.ui;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class o implements Runnable {

    private final VideoPlayerActivity activity;

    public o(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.player.hideControls();
    }
}

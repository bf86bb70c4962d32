package app.media.player.ui;

import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

/** Forward button: seeks 10 s forward, at most to the end. */
public class x implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public x(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.player.seekTo(Math.min(activity.player.getCurrentPosition() + 10000, activity.player.getDuration()));
    }
}

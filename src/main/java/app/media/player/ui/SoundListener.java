/*
 * Click handler that toggles mute on the music stream. It reads the current mute state, sends the
 * opposite adjustment, and passes flags 0 so no volume panel appears.
 */
package app.media.player.ui;

import android.media.AudioManager;
import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class SoundListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public SoundListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean muted = activity.audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        activity.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, muted ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
    }
}

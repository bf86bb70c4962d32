/*
 * Click handler that asks the system to show an audio effect control panel for the player's audio
 * session and names this app's package. When no app handles the request, a toast is shown.
 */
package app.media.player.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.view.View;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class EqualizerListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public EqualizerListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The session id is read when the click happens, so the panel applies to whatever session
        // the player holds at that moment.
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, activity.player.getAudioSessionId())
                .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showToast("No equalizer found");
        }
    }
}

/*
 * Listener for player events. Each method has an empty default, so an implementer overrides only
 * the events it needs. MediaPlayerClassic starts with an anonymous instance, which lets it report
 * events without null checks.
 */
package app.media.player.ui;

import com.player.allmediaplayer.Player.MediaPlayerClassic;

public interface PlayerCallback {

    default void onClickFullScreen(MediaPlayerClassic player) {
    }

    default void onStartedPlaying(MediaPlayerClassic player) {
    }

    default void onPausedPlaying(MediaPlayerClassic player) {
    }

    default void onPreparedToPlay(MediaPlayerClassic player) {
    }

    default void onBuffering(MediaPlayerClassic player, boolean buffering) {
    }

    default void onError(MediaPlayerClassic player, Exception error) {
    }

    default void onTracksChanged(int position) {
    }

    default void onCompleted(MediaPlayerClassic player) {
    }
}

/*
 * Wraps an Android MediaPlayer in a frame layout whose inflated layout supplies a SurfaceView for
 * the picture, a caption view, a controls panel with play/pause and a seek bar, and a toolbar.
 * Surface callbacks attach and detach the display. The prepared listener sizes the seek bar and
 * the video and may start playback. Each start or seek posts a position task that moves the seek
 * bar and picks the caption, and it repeats every 200 ms while playing. Events go out through a
 * PlayerCallback, and showing or hiding the controls can also switch a window in or out of full
 * screen.
 */
package com.player.allmediaplayer.Player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.player.allmediaplayer.R;

import java.util.Map;

import app.media.player.ui.PlayerCallback;

/** Plays a video on a SurfaceView; a tap shows or hides the controls while the view is enabled. */
public class MediaPlayerClassic extends FrameLayout implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener,
        SubtitleCaptionsView.CaptionsListener {

    /**
     * The tap handler reads controlsLayout's visibility to decide between hiding and showing.
     */
    public final View overlayLayout, controlsLayout;
    public final SubtitleCaptionsView subtitleView;
    /**
     * Both fullScreenEnabled and a non-null fullScreenWindow are needed before control visibility
     * changes the window's full-screen flag.
     */
    public boolean fullScreenEnabled;
    public Window fullScreenWindow;
    /**
     * When true, fitVideo fills the whole view instead of keeping the aspect ratio.
     */
    public boolean stretch;

    /**
     * One MediaPlayer serves the life of the view; reset() readies it for another source.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final SurfaceView surfaceView;
    private final Toolbar toolbar;
    private final ImageButton playPauseButton;
    private final SeekBar seekBar;
    /**
     * Begins as an implementation that does nothing, so events can be sent before setCallback. The
     * player calls it without checks, so setCallback needs a non-null value.
     */
    private PlayerCallback callback = new PlayerCallback() {};
    /**
     * hideControlsOnPlay hides the controls on every start(); autoPlay starts playback once
     * preparation finishes.
     */
    private boolean hideControlsOnPlay, autoPlay;

    /**
     * Kept as a single Runnable instance so that removeCallbacks can find and cancel the pending
     * repeat.
     */
    private final Runnable positionTask = this::showPosition;

    public MediaPlayerClassic(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mediaplayer_view, this);
        surfaceView = findViewById(R.id.Surface);
        subtitleView = findViewById(R.id.Subtitles);
        controlsLayout = findViewById(R.id.Controls);
        overlayLayout = findViewById(R.id.Overlay);
        toolbar = findViewById(R.id.ToolBar);
        playPauseButton = findViewById(R.id.PlayPause);
        seekBar = findViewById(R.id.SeekBar);
        surfaceView.getHolder().addCallback(this);
        seekBar.setOnSeekBarChangeListener(this);
        subtitleView.listener = this;
        // A tap hides visible controls even while the view is disabled, but shows them only while
        // it is enabled; this is how the lock keeps them hidden.
        setOnClickListener(v -> {
            if (controlsLayout.getVisibility() == VISIBLE) {
                hideControls();
            } else if (isEnabled()) {
                showControls();
            }
        });
        playPauseButton.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        // The duration is known only after preparation, so the seek bar range and the video size
        // are set here. Start is skipped if the callback has already begun playback.
        mediaPlayer.setOnPreparedListener(mp -> {
            seekBar.setMax(mp.getDuration());
            fitVideo();
            callback.onPreparedToPlay(this);
            if (autoPlay && !isPlaying()) {
                start();
            }
        });
        // Only the icon resets here; the position task stops repeating on its next run because
        // isPlaying is then false.
        mediaPlayer.setOnCompletionListener(mp -> {
            playPauseButton.setImageResource(R.drawable.play);
            callback.onCompleted(this);
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            callback.onError(this, new Exception("MediaPlayer error " + what));
            return true;
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        this.hideControlsOnPlay = hideControlsOnPlay;
    }

    /**
     * The position task is cancelled first so it stops querying the player. Call this before
     * setSource for another video, since setDataSource is allowed only in the idle state that
     * reset returns to.
     */
    public void reset() {
        removeCallbacks(positionTask);
        mediaPlayer.reset();
    }

    /**
     * Preparation runs asynchronously and the prepared listener finishes the setup. Failures
     * thrown here, such as a bad source or the wrong state, go to callback.onError instead of
     * propagating.
     */
    public void setSource(Uri source) {
        try {
            mediaPlayer.setDataSource(getContext(), source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    public void start() {
        mediaPlayer.start();
        playPauseButton.setImageResource(R.drawable.pause);
        callback.onStartedPlaying(this);
        if (hideControlsOnPlay) {
            hideControls();
        }
        // Posting at once updates the seek bar and caption right away and begins the 200 ms
        // repeat.
        post(positionTask);
    }

    /**
     * Does nothing when not playing, so onPausedPlaying fires only for a real pause.
     */
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            playPauseButton.setImageResource(R.drawable.play);
            callback.onPausedPlaying(this);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
        // Updates the seek bar and caption after the jump even while paused; in that case the task
        // runs once and does not repeat.
        post(positionTask);
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /**
     * Picks the caption with the greatest start not after the position and shows it only until its
     * end. With captions 1000–2000 and 3000–4500, position 4000 shows the 3000 caption; at 5000
     * that same caption is found but has ended, so the text is empty.
     */
    private void showPosition() {
        int position = getCurrentPosition();
        seekBar.setProgress(position);
        Map.Entry<Long, SubtitleCaptionsView.CaptionLine> caption =
                subtitleView.captions == null ? null : subtitleView.captions.floorEntry((long) position);
        subtitleView.setText(caption != null && position <= caption.getValue().end ? caption.getValue().text : "");
        // Removing any queued copy before reposting merges the posts from start and seek into a
        // single repeating chain.
        removeCallbacks(positionTask);
        if (isPlaying()) {
            postDelayed(positionTask, 200);
        }
    }

    public void showControls() {
        setControlsVisibility(VISIBLE);
    }

    public void hideControls() {
        setControlsVisibility(GONE);
    }

    private void setControlsVisibility(int visibility) {
        controlsLayout.setVisibility(visibility);
        toolbar.setVisibility(visibility);
        if (fullScreenEnabled && fullScreenWindow != null) {
            int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // FLAG_FULLSCREEN is set when the controls are hidden and cleared when they are shown;
            // the mask limits the change to that flag.
            fullScreenWindow.setFlags(visibility == GONE ? fullScreen : 0, fullScreen);
        }
    }

    /**
     * Keeps the aspect ratio by fixing one side and letting the other match the parent. For a
     * 1000×1000 view and a 1600×900 video, 1000*900 > 1000*1600 is false, so the width matches the
     * parent and the height is 1000*900/1600 = 562. Stretching, or a video size of zero, gives
     * MATCH_PARENT on both sides.
     */
    public void fitVideo() {
        int width = getWidth(), height = getHeight();
        int videoWidth = mediaPlayer.getVideoWidth(), videoHeight = mediaPlayer.getVideoHeight();
        boolean fit = !stretch && videoWidth > 0 && videoHeight > 0, wider = width * videoHeight > height * videoWidth;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = fit && wider ? height * videoWidth / videoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = fit && !wider ? width * videoHeight / videoWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // fitVideo works from the current width and height, so it is rerun whenever the size
        // changes.
        fitVideo();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display can be set only once the surface exists, and it is cleared when the surface
        // is destroyed.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags seek; the progress that showPosition sets arrives with fromUser false, so it
        // does not feed back into another seek.
        if (fromUser) {
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onCaptionsLoaded(String path, int index) {
        // Captions are shown after a successful load and hidden on an error; the path and index
        // are not used here.
        subtitleView.setVisibility(VISIBLE);
    }

    @Override
    public void onCaptionsError(Exception error, String path, int index) {
        subtitleView.setVisibility(GONE);
    }
}

/*
 * Tests the player screen end to end under Robolectric. Each test opens videos through the base
 * helpers, presses buttons, advances simulated time and checks titles, toasts, visibility, window
 * flags, orientation, started intents and preferences. The subtitle test runs a local REST server
 * over files in the cache folder and runs async tasks on a paused executor, so the test decides
 * when background work runs.
 */
package com.player.allmediaplayer.Player;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.player.allmediaplayer.R;

import org.junit.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import opensubtitles.RestServer;

/** Uses the screen as a person would. */
public class VideoPlayerActivityTest extends PlayerTestBase {

    /**
     * Background tasks wait here until runAll(), which lets the subtitle helpers step the search
     * and download work in order.
     */
    final PausedExecutorService background = new PausedExecutorService();

    String title() {
        return activity.toolbar.getTitle().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean shown(View view) {
        return view.getVisibility() == VISIBLE;
    }

    int recentTime() {
        // The recent position is read as a string preference; -1 means nothing was saved.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(app).getString("recent_time", "-1"));
    }

    @Test
    public void viewIntentOrListPlaysTheVideosInTurnThenSavesPositionAndCloses() {
        RoboCursor mediaStore = new RoboCursor();
        mediaStore.setColumnNames(Arrays.asList("_data"));
        mediaStore.setResults(new Object[][]{{"/v/b.mp4"}});
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://videos/7"), mediaStore);
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://videos/7")));
        assertEquals("b.mp4", title());
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("content://videos/8")));
        assertEquals("8", title());
        view("/v/a.mp4");
        assertTrue(player.isPlaying());
        assertEquals("a.mp4", title());
        // Starts at b in the list a, b, c. After b's 20 s, c plays; after c's, the screen finishes
        // and records 20000 as the recent time.
        playList("/v/b.mp4", "/v/a.mp4", "/v/b.mp4", "/v/c.mp4");
        idleFor(DURATION);
        assertEquals("c.mp4", title());
        idleFor(DURATION);
        assertTrue(activity.isFinishing());
        assertEquals(DURATION, recentTime());
    }

    @Test
    public void orientationFollowsTheFirstFrameAndTheRotationButton() {
        // The frame at time 1 sets the orientation: a 16×9 frame gives landscape and 9×16 gives
        // portrait.
        ShadowMediaMetadataRetriever.addFrame("/v/wide.mp4", 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ALPHA_8));
        ShadowMediaMetadataRetriever.addFrame("/v/tall.mp4", 1, Bitmap.createBitmap(9, 16, Bitmap.Config.ALPHA_8));
        playList("/v/tall.mp4", "/v/tall.mp4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        playList("/v/wide.mp4", "/v/wide.mp4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(activity.rotationButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void controlsSettleAfterStartAndATapBringsThemOutOfFullScreen() {
        // A 1 s preparation delay holds the video unstarted while start-up settles. After 100 ms
        // the options panel and the controls are gone and the window is full screen.
        mediaLasts(DURATION, 1000);
        view("/v/a.mp4");
        assertTrue(shown(activity.optionsPanel));
        idleFor(100);
        assertFalse(shown(activity.optionsPanel));
        assertFalse(shown(player.controlsLayout));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        idleFor(1000);
        click(player);
        assertTrue(shown(player.controlsLayout));
        click(player);
        assertFalse(shown(player.controlsLayout));
        click(player.findViewById(R.id.PlayPause));
        assertFalse(player.isPlaying());
    }

    @Test
    public void seekBarForwardAndBackwardSeekWithinTheVideo() {
        // With a 15 s video, the seek bar is near 1000 after 1 s. Back clamps to 0, forward gives
        // 10000, and a second forward stops at 15000.
        mediaLasts(15000, 0);
        view("/v/a.mp4");
        idleFor(1000);
        assertEquals(1000, ((SeekBar) player.findViewById(R.id.SeekBar)).getProgress(), 300);
        click(activity.backwardButton);
        assertEquals(0, player.getCurrentPosition(), 100);
        click(activity.forwardButton);
        assertEquals(10000, player.getCurrentPosition(), 100);
        click(activity.forwardButton);
        assertEquals(15000, player.getCurrentPosition());
    }

    @Test
    public void pauseAndBackKeepThePosition() {
        view("/v/a.mp4");
        idleFor(1500);
        // Pausing the activity pauses the player and saves the position under starttime. Back then
        // stores the position as the recent time and finishes the screen.
        controller.pause();
        assertFalse(player.isPlaying());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals(1500, state.getInt("starttime"), 100);
        click(activity.backButton);
        assertEquals(1500, recentTime(), 100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextPreviousAndPlaylistPlayAnItemOrToastAtTheEnds() {
        // In a two-item list starting at a, next plays b, a second next shows a toast, previous
        // returns to a, and dialog item 1 plays b. A single viewed file has no playlist.
        playList("/v/a.mp4", "/v/a.mp4", "/v/b.mp4");
        click(activity.nextButton);
        assertEquals("b.mp4", title());
        click(activity.nextButton);
        assertEquals("No next video", toast());
        click(activity.previousButton);
        assertEquals("a.mp4", title());
        click(activity.playlistButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("b.mp4", title());
        view("/v/a.mp4");
        click(activity.playlistButton);
        assertEquals("No playlist", toast());
    }

    @Test
    public void optionsLockNightModeAndSoundToggle() {
        view("/v/a.mp4");
        // Once locked, a tap leaves the controls hidden until unlock shows them again.
        click(activity.fab);
        assertTrue(shown(activity.optionsPanel));
        click(activity.lockOptionButton);
        assertTrue(shown(activity.lockLayout));
        click(player);
        assertFalse(shown(player.controlsLayout));
        click(activity.lockButton);
        assertFalse(shown(activity.lockLayout));
        assertTrue(shown(player.controlsLayout));
        click(activity.nightModeButton);
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0);
        click(activity.soundButton);
        assertTrue(activity.audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void sleepTimerStepsThroughItsTimesAndPausesWhenItRunsOut() {
        // The two-hour video is still playing when the 15-minute timer, set by one click, runs
        // out.
        mediaLasts(7200000, 0);
        view("/v/a.mp4");
        click(activity.timerButton);
        assertEquals("15 min", activity.timeText.getText().toString());
        idleFor(15 * 60000);
        assertFalse(player.isPlaying());
    }

    @Test
    public void screenTogglesFittingAndStretching() {
        // Each new MediaPlayer reports a 1600×900 video, so fitting makes the surface height
        // width*900/1600 and stretching restores MATCH_PARENT.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1600);
            ReflectionHelpers.setField(shadow, "videoHeight", 900);
        });
        view("/v/a.mp4");
        ViewGroup.LayoutParams surface = player.findViewById(R.id.Surface).getLayoutParams();
        assertEquals(player.getWidth() * 900 / 1600, surface.height);
        click(activity.screenButton);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, surface.height);
    }

    @Test
    public void castAndEqualizerOpenTheSystemScreens() {
        view("/v/a.mp4");
        click(activity.castButton);
        // Started intents are recorded but not run; the equalizer intent must carry the player's
        // audio session.
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity.equalizerButton);
        Intent equalizer = shadowOf(activity).getNextStartedActivity();
        assertEquals(player.getAudioSessionId(), equalizer.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
    }

    @Test
    public void pictureInPictureActionPausesAPlayingVideoAndPlaysAPausedOne() throws Exception {
        view("/v/a.mp4");
        // Without the system feature, the button shows a toast. With the feature at SDK 25, the
        // activity builds no PiP parameters; the activity started at SDK 35 does build them.
        click(activity.pipButton);
        assertEquals("Picture-in-picture is not supported", toast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        view("/v/a.mp4");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertNull(activity.pipParamsBuilder);
        view("/v/a.mp4");
        click(activity.pipButton);
        activity.onPictureInPictureModeChanged(true, new Configuration());
        // The first PiP action toggles playback: sent once it pauses the playing video, and sent
        // again it plays. Leaving PiP unregisters the receiver.
        for (boolean playing : new boolean[]{false, true}) {
            activity.pipParamsBuilder.build().getActions().get(0).getActionIntent().send();
            idleFor(0);
            assertEquals(playing, player.isPlaying());
        }
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void failedAdStaysHiddenAndCloseHidesAShownAd() {
        // The ad object exists after start, but its load does not succeed here, so the layout
        // stays hidden. Forcing the layout visible then checks that the close text hides it.
        view("/v/a.mp4");
        assertNotNull(activity.nativeAd);
        idleFor(500);
        assertFalse(shown(activity.adsLayout));
        activity.adsLayout.setVisibility(VISIBLE);
        click(activity.exitText);
        assertFalse(shown(activity.adsLayout));
    }

    /**
     * Opens the search dialog, checks that it is prefilled with the file name, runs the search in
     * the background and returns the list from the results dialog.
     */
    ListView searchSubtitles(String query) {
        click(activity.subtitleButton);
        EditText text = (EditText) ((ViewGroup) activity.optionsHolder.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("movie.mp4", text.getText().toString());
        text.setText(query);
        click(activity.optionsHolder.getButton(DialogInterface.BUTTON_POSITIVE));
        background.runAll();
        idleFor(0);
        return ShadowDialog.getLatestDialog().findViewById(R.id.ListLikersList);
    }

    void pick(ListView results, int index) {
        results.performItemClick(null, index, index);
        background.runAll();
        idleFor(0);
    }

    String captionAt(int millis) {
        // Seeking posts the position task, so idling once updates the caption for that time.
        player.seekTo(millis);
        idleFor(0);
        return player.subtitleView.getText().toString();
    }

    @Test
    public void subtitlesAreSearchedPickedDownloadedParsedAndShownInTime() throws Exception {
        File folder = app.getCacheDir();
        // One file is not SubRip; the other has two captions, and the second uses \r\n endings and
        // two text lines. Port 0 lets the system choose a free port, which is then read back for
        // the URL property.
        Files.write(new File(folder, "movie broken.srt").toPath(), "not subtitles".getBytes());
        Files.write(new File(folder, "movie two.srt").toPath(), "1\n00:00:01,000 --> 00:00:02,000\nOne\n\n2\r\n00:00:03,000 --> 00:00:04,500\r\nTwo\r\nlines\r\n".getBytes());
        System.setProperty("opensubtitles.url", "http://127.0.0.1:" + RestServer.start(folder, 0).getAddress().getPort());
        ShadowPausedAsyncTask.overrideExecutor(background);
        view("/v/movie.mp4");
        searchSubtitles("nothing");
        assertEquals("Service Unavailable, Try again!", toast());
        ListView results = searchSubtitles("movie");
        // Picking the file that fails to parse leaves the captions unset and the view hidden.
        pick(results, 0);
        assertFalse(shown(player.subtitleView));
        assertNull(player.subtitleView.captions);
        results = searchSubtitles("movie");
        assertEquals("movie two.srt", results.getItemAtPosition(1));
        // At 4000 ms the second caption is showing; at 5000 ms it has passed its 4500 end, so the
        // text is empty.
        pick(results, 1);
        assertTrue(shown(player.subtitleView));
        assertEquals("Two\nlines", captionAt(4000));
        assertEquals("", captionAt(5000));
    }
}

package com.player.allmediaplayer.Player;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.player.allmediaplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import opensubtitles.RestServer;

/** Starts the screen as Android does, on videos that Robolectric's MediaPlayer simulates, and uses it as a person would. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    static final int DURATION = 20000;
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<VideoPlayerActivity> controller;
    VideoPlayerActivity activity;

    final PausedExecutorService background = new PausedExecutorService();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void simulateVideos() {
        mediaLasts(DURATION, 0);
    }

    static void mediaLasts(int duration, int preparationDelay) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, preparationDelay));
    }

    void start(Intent intent) {
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent.setClass(app, VideoPlayerActivity.class));
        activity = controller.setup().get();
        idleFor(0);
    }

    void view(String path) {
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path))));
    }

    void playList(String path, String... list) {
        start(new Intent().putExtra("path", path).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(list))));
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void click(View view) {
        view.performClick();
        idleFor(0);
    }

    String title() {
        return activity.toolbar.getTitle().toString();
    }

    int position() {
        return activity.player.getCurrentPosition();
    }

    @Test
    public void viewIntentPlaysAFileOrMediaStoreVideoTitledByItsName() {
        view("/sdcard/Movies/a.mp4");
        assertTrue(activity.player.isPlaying());
        assertEquals("a.mp4", title());
        Uri media = Uri.parse("content://videos/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_data"));
        cursor.setResults(new Object[][]{{"/sdcard/Movies/b.mp4"}});
        shadowOf(app.getContentResolver()).setCursor(media, cursor);
        start(new Intent(Intent.ACTION_VIEW, media));
        assertTrue(activity.player.isPlaying());
        assertEquals("b.mp4", title());
    }

    @Test
    public void listPlaysOnFromItsPathThenSavesPositionAndCloses() {
        playList("/v/b.mp4", "/v/a.mp4", "/v/b.mp4", "/v/c.mp4");
        assertEquals("b.mp4", title());
        idleFor(DURATION);
        assertEquals("c.mp4", title());
        assertTrue(activity.player.isPlaying());
        idleFor(DURATION);
        assertTrue(activity.isFinishing());
        assertEquals("" + DURATION, PreferenceManager.getDefaultSharedPreferences(app).getString("recent_time", null));
    }

    @Test
    public void orientationFollowsTheFirstFrame() {
        ShadowMediaMetadataRetriever.addFrame("/v/wide.mp4", 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame("/v/tall.mp4", 1, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        playList("/v/wide.mp4", "/v/wide.mp4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        playList("/v/tall.mp4", "/v/tall.mp4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void controlsHideOnPlayAndATapTogglesThemWithFullScreen() {
        view("/v/a.mp4");
        View controls = activity.player.controlsLayout;
        assertEquals(GONE, controls.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        click(activity.player);
        assertEquals(VISIBLE, controls.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SeekBar seekBar = controls.findViewById(R.id.SeekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 8000, true);
        idleFor(1000);
        assertEquals(9000, seekBar.getProgress(), 300);
        click(controls.findViewById(R.id.PlayPause));
        assertFalse(activity.player.isPlaying());
        click(controls.findViewById(R.id.PlayPause));
        assertTrue(activity.player.isPlaying());
        assertEquals(GONE, controls.getVisibility());
    }

    @Test
    public void pauseAndBackKeepThePosition() {
        view("/v/a.mp4");
        idleFor(1500);
        controller.pause();
        assertFalse(activity.player.isPlaying());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals(1500, state.getInt("starttime"), 100);
        click(activity.backButton);
        assertEquals(1500, Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(app).getString("recent_time", "")), 100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsPanelAndControlsHideShortlyAfterStart() {
        mediaLasts(DURATION, 1000);
        view("/v/a.mp4");
        assertEquals(VISIBLE, activity.optionsPanel.getVisibility());
        idleFor(100);
        assertEquals(GONE, activity.optionsPanel.getVisibility());
        assertEquals(GONE, activity.player.controlsLayout.getVisibility());
    }

    @Test
    public void failedAdStaysHiddenAndCloseHidesAShownAd() {
        view("/v/a.mp4");
        idleFor(500);
        assertFalse(ShadowLog.getLogsForTag("NativeAd").isEmpty());
        assertEquals(GONE, activity.adsLayout.getVisibility());
        activity.adsLayout.setVisibility(VISIBLE);
        click(activity.exitText);
        assertEquals(GONE, activity.adsLayout.getVisibility());
    }

    @Test
    public void optionsButtonShowsAndHidesThePanel() {
        view("/v/a.mp4");
        click(activity.fab);
        assertEquals(VISIBLE, activity.optionsPanel.getVisibility());
        click(activity.fab);
        assertFalse(activity.isVisibleFlag);
        assertEquals(GONE, activity.optionsPanel.getVisibility());
    }

    @Test
    public void nextAndPreviousFollowTheListAndStopAtItsEnds() {
        playList("/v/a.mp4", "/v/a.mp4", "/v/b.mp4");
        click(activity.nextButton);
        assertEquals("b.mp4", title());
        assertTrue(activity.player.isPlaying());
        click(activity.nextButton);
        assertEquals("No next video", ShadowToast.getTextOfLatestToast());
        click(activity.previousButton);
        assertEquals("a.mp4", title());
        click(activity.previousButton);
        assertEquals("No previous video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forwardAndBackwardSeekTenSecondsWithinTheVideo() {
        mediaLasts(15000, 0);
        view("/v/a.mp4");
        click(activity.forwardButton);
        assertEquals(10000, position(), 100);
        click(activity.backwardButton);
        click(activity.backwardButton);
        assertEquals(0, position(), 100);
        click(activity.forwardButton);
        click(activity.forwardButton);
        assertEquals(15000, position());
    }

    @Test
    public void rotationTogglesLandscapeAndPortrait() {
        view("/v/a.mp4");
        click(activity.rotationButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("Portrait", activity.rotationText.getText().toString());
        click(activity.rotationButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("Landscape", activity.rotationText.getText().toString());
    }

    @Test
    public void lockKeepsControlsAwayUntilUnlocked() {
        view("/v/a.mp4");
        click(activity.lockOptionButton);
        assertEquals(VISIBLE, activity.lockLayout.getVisibility());
        click(activity.player);
        assertEquals(GONE, activity.player.controlsLayout.getVisibility());
        click(activity.lockButton);
        assertEquals(GONE, activity.lockLayout.getVisibility());
        assertEquals(VISIBLE, activity.player.controlsLayout.getVisibility());
    }

    @Test
    public void sleepTimerStepsThroughItsTimesAndPausesWhenItRunsOut() {
        mediaLasts(7200000, 0);
        view("/v/a.mp4");
        click(activity.timerButton);
        assertEquals("15 min", activity.timeText.getText().toString());
        idleFor(15 * 60000 - 1000);
        assertTrue(activity.player.isPlaying());
        idleFor(1000);
        assertFalse(activity.player.isPlaying());
        click(activity.timerButton);
        click(activity.timerButton);
        click(activity.timerButton);
        assertEquals("Off", activity.timeText.getText().toString());
    }

    @Test
    public void screenTogglesFittingAndStretching() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1600);
            ReflectionHelpers.setField(shadow, "videoHeight", 900);
        });
        view("/v/a.mp4");
        ViewGroup.LayoutParams surface = activity.player.findViewById(R.id.Surface).getLayoutParams();
        assertEquals(activity.player.getWidth() * 900 / 1600, surface.height);
        click(activity.screenButton);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, surface.height);
    }

    @Test
    public void nightModeAndSoundToggle() {
        view("/v/a.mp4");
        click(activity.nightModeButton);
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0);
        click(activity.nightModeButton);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0);
        click(activity.soundButton);
        assertTrue(activity.audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
        click(activity.soundButton);
        assertFalse(activity.audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void playlistDialogPlaysThePickOrToastsWithoutAList() {
        playList("/v/a.mp4", "/v/a.mp4", "/v/b.mp4");
        click(activity.playlistButton);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("b.mp4", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals("b.mp4", title());
        view("/v/a.mp4");
        click(activity.playlistButton);
        assertEquals("No playlist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castAndEqualizerOpenSystemScreensOrToastWithoutOne() {
        view("/v/a.mp4");
        click(activity.castButton);
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity.equalizerButton);
        Intent equalizer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, equalizer.getAction());
        assertEquals(activity.player.getAudioSessionId(), equalizer.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
        shadowOf(app).checkActivities(true);
        click(activity.castButton);
        assertEquals("Cast is not available", ShadowToast.getTextOfLatestToast());
        click(activity.equalizerButton);
        assertEquals("No equalizer found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureInPictureActionPausesAPlayingVideoAndPlaysAPausedOne() throws Exception {
        view("/v/a.mp4");
        click(activity.pipButton);
        assertEquals("Picture-in-picture is not supported", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        view("/v/a.mp4");
        click(activity.pipButton);
        assertTrue(activity.isInPictureInPictureMode());
        activity.onPictureInPictureModeChanged(true, new Configuration());
        activity.pipParamsBuilder.build().getActions().get(0).getActionIntent().send();
        idleFor(0);
        assertFalse(activity.player.isPlaying());
        activity.pipParamsBuilder.build().getActions().get(0).getActionIntent().send();
        idleFor(0);
        assertTrue(activity.player.isPlaying());
        activity.sendBroadcast(new Intent("media_control").putExtra("control_type", 3));
        idleFor(0);
        assertTrue(activity.player.isPlaying());
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    /** Starts the OpenSubtitles stand-in on these .srt files (name, text, ...) and the screen on a movie. */
    void serveSubtitles(String... namesAndTexts) throws Exception {
        for (int k = 0; k < namesAndTexts.length; k += 2) {
            Files.write(new File(folder.getRoot(), namesAndTexts[k]).toPath(), namesAndTexts[k + 1].getBytes());
        }
        HttpServer server = RestServer.start(folder.getRoot(), 0);
        System.setProperty("opensubtitles.url", "http://127.0.0.1:" + server.getAddress().getPort());
        ShadowPausedAsyncTask.overrideExecutor(background);
        view("/v/movie.mp4");
    }

    /** Searches from the Subtitle control, as a person types the query. */
    void searchSubtitles(String query) {
        click(activity.subtitleButton);
        EditText text = (EditText) ((ViewGroup) activity.optionsHolder.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("movie.mp4", text.getText().toString());
        text.setText(query);
        click(activity.optionsHolder.getButton(DialogInterface.BUTTON_POSITIVE));
        background.runAll();
        idleFor(0);
    }

    ListView results() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.ListLikersList);
    }

    void pick(int index) {
        results().performItemClick(null, index, index);
        background.runAll();
        idleFor(0);
    }

    void showAt(int millis) {
        activity.player.seekTo(millis);
        idleFor(0);
    }

    @Test
    public void subtitlesFoundPickedDownloadedAndShownInTime() throws Exception {
        serveSubtitles("movie one.srt", "1\n00:00:01,000 --> 00:00:02,000\nOne\n",
                "movie two.srt", "1\n00:00:03,000 --> 00:00:04,500\nTwo\n", "other.srt", "");
        searchSubtitles("movie");
        assertEquals(2, results().getCount());
        assertEquals("movie two.srt", results().getItemAtPosition(1));
        pick(1);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "movie two.srt").exists());
        assertEquals(VISIBLE, activity.player.subtitleView.getVisibility());
        showAt(4000);
        assertEquals("Two", activity.player.subtitleView.getText().toString());
        showAt(5000);
        assertEquals("", activity.player.subtitleView.getText().toString());
    }

    @Test
    public void subtitlesNotFoundToastAndABrokenOneStaysHidden() throws Exception {
        serveSubtitles("broken.srt", "not subtitles");
        searchSubtitles("nothing");
        assertEquals("Service Unavailable, Try again!", ShadowToast.getTextOfLatestToast());
        searchSubtitles("broken");
        pick(0);
        assertEquals(GONE, activity.player.subtitleView.getVisibility());
        assertNull(activity.player.subtitleView.captions);
    }

    @Test
    public void subRipParserReadsTimesAndCaptionsOfSeveralLines() throws Exception {
        TreeMap<Long, SubtitleCaptionsView.CaptionLine> captions = SubtitleCaptionsView.parseCaptions(new ByteArrayInputStream(
                "1\n00:00:01,500 --> 00:00:02,000\nOne\n\n\n2\r\n01:02:03,004 --> 01:02:04,000\r\nTwo\r\nlines\r\n".getBytes()),
                SubtitleCaptionsView.SubtitleFormat.SUBRIP);
        assertEquals("One", captions.get(1500L).text);
        assertEquals(2000, captions.get(1500L).end);
        assertEquals("Two\nlines", captions.get(3723004L).text);
        assertEquals(3724000, captions.get(3723004L).end);
    }
}

package com.player.allmediaplayer.Player;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Starts VideoPlayerActivity as Android does, on videos that Robolectric's MediaPlayer simulates. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {

    static final int DURATION = 20000;
    ActivityController<VideoPlayerActivity> controller;
    VideoPlayerActivity activity;

    @Before
    public void simulateVideos() {
        mediaLasts(DURATION, 0);
    }

    static void mediaLasts(int duration, int preparationDelay) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, preparationDelay));
    }

    /** ACTION_VIEW, as another app opens a video. */
    VideoPlayerActivity view(Uri video) {
        return start(new Intent(Intent.ACTION_VIEW, video));
    }

    /** Extras path and list, as the rest of the app plays a list. */
    VideoPlayerActivity playList(String... paths) {
        return start(new Intent().putExtra("path", paths[0]).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(paths))));
    }

    VideoPlayerActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static Uri file(String path) {
        return Uri.fromFile(new File(path));
    }

    String title() {
        return activity.toolbar.getTitle().toString();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

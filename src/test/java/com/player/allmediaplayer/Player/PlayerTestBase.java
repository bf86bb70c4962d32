/*
 * Base for Robolectric tests of the player screen. Before each test, every media source is
 * simulated as a 20-second video that is ready at once. Helpers start the activity from an intent,
 * advance the paused main looper and click views. The fields hold the latest activity and its
 * player, and each start replaces them.
 */
package com.player.allmediaplayer.Player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.*;

/** Starts the screen as Android does, on simulated videos. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {

    static final int DURATION = 20000;
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<VideoPlayerActivity> controller;
    VideoPlayerActivity activity;
    MediaPlayerClassic player;

    @Before
    public void simulateVideos() {
        mediaLasts(DURATION, 0);
    }

    static void mediaLasts(int duration, int preparationDelay) {
        // The provider applies to every data source, so any path or URI the screen opens gets this
        // duration and preparation delay, both in ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, preparationDelay));
    }

    void start(Intent intent) {
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent.setClass(app, VideoPlayerActivity.class));
        // setup() drives the activity through create, start, post-create, resume and visible, as a
        // launch does.
        activity = controller.setup().get();
        player = activity.player;
        // Runs tasks that are already due, such as those posted during start-up, without moving
        // the clock.
        idleFor(0);
    }

    void view(String path) {
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path))));
    }

    void playList(String path, String... list) {
        // The list start carries the first path and the whole list as the extras path and list.
        start(new Intent().putExtra("path", path).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(list))));
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void click(View view) {
        // Idling afterwards runs the work the click posts without delay before the test checks the
        // result.
        view.performClick();
        idleFor(0);
    }
}

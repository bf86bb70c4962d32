package com.player.allmediaplayer.Player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.*;
import java.time.Duration;
import java.util.*;

/** The start, as README.md says: Robolectric hosts the screen as Android would, on the given videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerStart {

    @Test
    public void play() throws Exception {
        String[] paths = System.getProperty("play").split(",");
        int duration = Integer.getInteger("duration", 5000);
        ShadowMediaPlayer.setMediaInfoProvider(video -> new ShadowMediaPlayer.MediaInfo(duration, 0));
        Intent intent = paths.length == 1 ? new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(paths[0])))
                : new Intent().putExtra("path", paths[0]).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(paths)));
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup().get();
        String shown = "";
        for (int time = 0; time < duration * paths.length + 1000 && !activity.isFinishing(); time += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String now = activity.toolbar.getTitle() + (activity.player.isPlaying() ? ": playing" : ": not playing");
            if (!now.equals(shown)) {
                System.out.println(time + " ms  " + (shown = now));
            }
            if (time == 1000) {
                activity.player.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                View screen = activity.getWindow().getDecorView();
                Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(picture));
                picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
            }
        }
        System.out.println(activity.isFinishing() ? "The screen finished." : "The screen is still open.");
    }
}

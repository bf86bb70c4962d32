/*
 * Drives the player screen under simulated time with videos given by system properties. It prints
 * each change of title or playing state, and after one second it taps the player and saves a
 * picture of the screen.
 */
package com.player.allmediaplayer.Player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start (README.md): one video opens with ACTION_VIEW, several play as a list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerStart extends PlayerTestBase {

    @Test
    public void play() throws Exception {
        // The play property is required and holds comma-separated paths such as a.mp4,b.mp4;
        // duration defaults to 5000 ms for each simulated video.
        String[] paths = System.getProperty("play").split(",");
        int duration = Integer.getInteger("duration", 5000);
        mediaLasts(duration, 0);
        if (paths.length == 1) {
            view(paths[0]);
        } else {
            playList(paths[0], paths);
        }
        String shown = "";
        // Advances in 100 ms steps until every video could have ended plus one second, or until
        // the screen finishes. For two 5000 ms videos, the limit is 11000 ms.
        for (int time = 0; time < duration * paths.length + 1000 && !activity.isFinishing(); time += 100) {
            String now = activity.toolbar.getTitle() + (player.isPlaying() ? ": playing" : ": not playing");
            if (!now.equals(shown)) {
                System.out.println(time + " ms  " + (shown = now));
            }
            // At one second, a tap toggles the controls and the decor view is drawn to
            // target/screen.png; native graphics mode supplies real pixels for it.
            if (time == 1000) {
                click(player);
                View screen = activity.getWindow().getDecorView();
                Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(picture));
                picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
            }
            idleFor(100);
        }
        System.out.println(activity.isFinishing() ? "The screen finished." : "The screen is still open.");
    }
}

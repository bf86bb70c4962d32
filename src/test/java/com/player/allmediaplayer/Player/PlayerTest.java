package com.player.allmediaplayer.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class PlayerTest extends PlayerTestBase {

    @Test
    public void viewIntentPlaysFileAndTitlesIt() {
        view(file("/sdcard/Movies/a.mp4"));
        assertTrue(activity.player.isPlaying());
        assertEquals("a.mp4", title());
        assertEquals(View.GONE, activity.player.controlsLayout.getVisibility());
    }
}

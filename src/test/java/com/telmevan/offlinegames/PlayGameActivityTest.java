/*
 * Starts PlayGameActivity with a url and the landscape constant. It then checks the loaded url,
 * that JavaScript is on, and the requested orientation.
 */
package com.telmevan.offlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {
    @Test
    public void playsTheUrlInTheGameOrientation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class)
                .putExtra("gameUrl", "http://localhost/snake").putExtra("gameOri", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        PlayGameActivity activity = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
        // Robolectric's WebView shadow records loadUrl without fetching anything, so the localhost
        // url needs no server.
        assertEquals("http://localhost/snake", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}

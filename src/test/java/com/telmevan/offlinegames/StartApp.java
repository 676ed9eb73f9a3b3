/*
 * This is a test only so that Robolectric can host the app; the window is drawn to a bitmap once
 * setup and a looper pass have filled it.
 */
package com.telmevan.offlinegames;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: launches MainActivity as the launcher would, on the database file named by
 * -Dfirebase.database, and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.telmevan.offlinegames");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Delivers the posted database answer so the lists are filled before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The decor view already has its size because setup laid the window out; NATIVE graphics
        // mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, and FileOutputStream does not create the target folder, so that
        // folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Walks the app's real start path and reports what it sees instead of asserting on it. The
 * launcher class is read from the manifest and the home class from the splash's hand-over intent,
 * through activityOf, so neither is named in the code. print walks the home view tree for visible
 * text, and the decor view is drawn into a bitmap that is written to disk.
 */
package com.rallatix.file.photo.recovery;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallatix.file.photo.recovery.activity.ScanScreens;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: puts a few files on the host's storage, grants storage access as a user would,
 * launches the manifest's launcher, lets it hand over to the home screen, prints what that screen
 * shows and saves it as target/home-screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        ScanScreens.png(new File(root, "DCIM/beach.png"), 160);
        // Each file gets 1024 zero bytes. The names cover a video, two audio endings and a text
        // file.
        for (String name : new String[]{"Movies/trip.mp4", "Music/song.mp3", "Music/talk.m4a", "Download/notes.txt"}) {
            ScanScreens.write(new File(root, name), new byte[1024]);
        }
        HomeScreenTest.setStorageAccess(true);

        // Resolves the launcher activity declared in the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Uses the shared helper to wait for the hand-over, which gives up after about 10 seconds.
        Activity splash = Robolectric.buildActivity(activityOf(launch), launch).setup().get();
        Intent next = HomeScreenTest.awaitNextStarted(splash);
        // Robolectric only records the started intent, so home is built from that intent here.
        Activity home = Robolectric.buildActivity(activityOf(next), next).setup().get();

        // Assumes home is an AppCompatActivity with an action bar; otherwise the cast or getTitle
        // throws.
        System.out.println("== " + ((AppCompatActivity) home).getSupportActionBar().getTitle());
        View screen = home.getWindow().getDecorView();
        print(screen);
        // Size comes from the layout done in setup; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Transparent areas come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if target is missing,
        // FileOutputStream throws.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /**
     * Throws if the intent has no component, the class is not on the classpath, or it is not an
     * Activity.
     */
    static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /**
     * Walks depth first and prints every shown TextView with text, buttons included, at the same
     * three-space indent whatever its depth.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Drives the home flow on Robolectric. The launcher asks for all-files access, then counts storage
 * and opens home. Home tiles either ask for access through StoragePermissionDialog or open their
 * scan screen, back asks through ExitConfirmDialog, and the goodbye screen closes itself. Access
 * is the MANAGE_EXTERNAL_STORAGE app-op. The trip to settings is simulated by changing the op and
 * then delivering RESULT_CANCELED, so the screens are expected to check the app-op again on return
 * and not rely on the result code. RatingTest, SettingsTest and StartExample reuse
 * setStorageAccess and awaitNextStarted.
 */
package com.rallatix.file.photo.recovery;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.png;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.rallatix.file.photo.recovery.activity.SplashActivity;
import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;
import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;
import com.rallatix.file.photo.recovery.activity.ui.GoodbyeActivity;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.RecoverFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import dialogs.ExitConfirmDialog;
import dialogs.StoragePermissionDialog;
import util.AppConstants;
import util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Mounts the host's storage folder as the device's external storage and sets the
     * all-files-access app-op as the user's switch in the system settings would.
     */
    static void setStorageAccess(boolean allowed) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        // Denied access is set as MODE_ERRORED, not as a missing entry.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Lets background work finish until the activity starts another screen. */
    static Intent awaitNextStarted(Activity activity) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about 10 seconds in all, idling the main looper each
        // round so results posted from background work are delivered. The peek leaves the intent
        // in place; the final get consumes it and returns null if nothing started, which callers
        // then hit on getComponent.
        for (int i = 0; i < 1000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherAsksForAccessThenCountsStorageAndOpensHome() throws Exception {
        // Access starts denied, so the splash shows its allow button and the click goes to the
        // settings screen.
        setStorageAccess(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.allowButton.performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());

        File root = android.os.Environment.getExternalStorageDirectory();
        // Counted as the tiles' screens find them: a photo over 40,000 bytes, .mp4 and .mp3 by their
        // exact endings; a small picture and .ogg on no screen, "CLIP.MP4" among the documents.
        png(new File(root, "a.png"), 160);
        png(new File(root, "Pictures/small.png"), 8);
        write(new File(root, "Movies/b.mp4"), new byte[300]);
        write(new File(root, "Music/c.mp3"), new byte[200]);
        write(new File(root, "Music/tune.ogg"), new byte[200]);
        write(new File(root, "Movies/CLIP.MP4"), new byte[300]);
        write(new File(root, "Docs/d.txt"), "text".getBytes());
        write(new File(root, "Docs/e.pdf"), "pdf".getBytes());
        // Files under EXCLUDED_PATH are expected not to be counted, so totalOthers is 3: CLIP.MP4,
        // d.txt and e.pdf.
        write(new File(root + AppConstants.EXCLUDED_PATH, "restored.txt"), "x".getBytes());

        // Access is granted before the result arrives, while the result itself reports a cancel.
        setStorageAccess(true);
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent home = awaitNextStarted(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The totals are static fields of FileUtils, read in the order images, others, videos,
        // audios.
        assertEquals("1 3 1 1", FileUtils.totalImages + " " + FileUtils.totalOthers + " "
                + FileUtils.totalVideos + " " + FileUtils.totalAudios);
    }

    @Test
    public void tileWithoutAccessAsksThenOpensPhotosOnceGranted() {
        setStorageAccess(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without access, the tile shows the dialog and starts nothing yet.
        main.allImagesLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StoragePermissionDialog && dialog.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        dialog.findViewById(R.id.btnAllow).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        setStorageAccess(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Once access returns, the screen of the tile that was pressed is expected to open with no
        // second click.
        assertEquals(PhotoActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTileWithAccessOpensItsScanScreen() {
        setStorageAccess(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pairs each tile view with the screen it should open. getNextStartedActivity consumes
        // each intent, so every round sees only its own.
        Object[][] tiles = {{main.allImagesLayout, PhotoActivity2.class}, {main.allVideosLayout, VideoActivity2.class},
                {main.allAudiosLayout, AudioActivityNew2.class}, {main.allOthersLayout, DocumentActivityNew2.class}};
        for (Object[] tile : tiles) {
            ((android.view.View) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void startCardOpensRecoveredFiles() {
        // This test sets no access, so the start card is expected to open RecoverFilesActivity
        // without asking for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startButton.performClick();
        assertEquals(RecoverFilesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksThenStayKeepsHomeAndLeaveSaysGoodbye() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back shows a dialog instead of finishing.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog);
        dialog.findViewById(R.id.btnStay).performClick();
        // Stay has to close the dialog and leave home running.
        assertFalse(dialog.isShowing() || main.isFinishing());

        main.onBackPressed();
        // Each back press shows a new dialog, so the latest one is fetched again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeave).performClick();
        assertEquals(GoodbyeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void goodbyeClosesWhenItsAnimationEnds() throws Exception {
        GoodbyeActivity bye = Robolectric.buildActivity(GoodbyeActivity.class).setup().get();
        // Each round sleeps 10 ms of real time and moves the main looper 50 ms forward, for at
        // most 500 rounds (25 seconds of looper time), before the assertion fails.
        for (int i = 0; i < 500 && !bye.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(bye.isFinishing());
    }
}

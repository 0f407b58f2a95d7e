/*
 * Tests PhotoActivity2 and holds the static helpers that the other scan tests import. await polls
 * the main looper until a condition holds, and file resolves paths under the storage root.
 * showList answers the summary screen so the list appears, layout gives the list a size, and clear
 * empties a restore folder. scan() seeds two large PNGs in different folders, a tiny PNG and a
 * 50,000-byte non-image, then waits for the scan. The tests check sections and span sizes, header
 * collapse, restore of one checked photo, the warning on an empty restore, and selection by long
 * press and by header checkbox.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.png;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.PhotoItemHolder;
import app.ui.SectionHeaderHolder;
import util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivity2Test {

    /** Runs the main looper until done holds; AsyncTask work runs on background threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 seconds. Sleeping lets background threads progress, and idle then
        // runs any results they posted to the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A path under the storage root. */
    public static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Shows the list as the summary screen's return does, and lays it out. */
    public static RecyclerView showList(Activity activity) {
        // The summary screen started for a result is consumed and answered with RESULT_OK, which
        // is expected to reveal the list. The next plain started activity is popped so later
        // checks see only what the test triggers.
        Intent summary = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(summary, Activity.RESULT_OK, null);
        return layout(activity.findViewById(R.id.recyclerview));
    }

    public static RecyclerView layout(RecyclerView list) {
        // Idling first lets adapter updates posted to the main looper land before measuring, so
        // holders bind to current data.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Empties a restore folder: its path may outlive one test's storage. */
    public static void clear(String path) {
        // listFiles returns null for a missing folder; only entries directly inside the folder are
        // deleted.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private PhotoActivity2 scan() throws Exception {
        clear(AppConstants.PHOTO_RESTORE_PATH);
        png(file("DCIM/a.png"), 160);
        png(file("Pictures/b.png"), 160);
        // The 8-pixel PNG and the 50,000-byte non-picture must not be counted, leaving the summary
        // at 2.
        png(file("Pictures/small.png"), 8);
        write(file("notes.txt"), new byte[50000]);
        PhotoActivity2 activity = Robolectric.buildActivity(PhotoActivity2.class).setup().get();
        await(() -> activity.scanTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        return activity;
    }

    @Test
    public void scanShowsOneSectionPerFolderAndTheSummary() throws Exception {
        PhotoActivity2 activity = scan();
        Intent summary = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(ScanDoneActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(2, summary.getIntExtra("number", -1));

        RecyclerView list = showList(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Sections in descending folder order, one photo each; a header spans the row.
        assertEquals(4, activity.adapter.getItemCount());
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Headers span 3 columns, the full row; tiles span 1.
        int[] spans = {3, 1, 3, 1};
        for (int p = 0; p < 4; p++) {
            assertEquals(spans[p], grid.getSpanSizeLookup().getSpanSize(p));
        }
        assertEquals("Pictures", activity.folderNames.get(0));

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // Clicking a header collapses its section and drops its one tile (4 to 3); a second click
        // brings the tile back.
        header.performClick();
        assertEquals(3, activity.adapter.getItemCount());
        header.performClick();
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void restoreCopiesTheSelectedPhotoAndOpensTheDoneScreen() throws Exception {
        PhotoActivity2 activity = scan();
        RecyclerView list = showList(activity);
        ((PhotoItemHolder) list.findViewHolderForAdapterPosition(1)).checkMark.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRecover).getVisibility());

        activity.findViewById(R.id.btnRestore).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(AppConstants.TYPE_PHOTO, done.getStringExtra("POSITIOIN_ITEM"));
        String[] restored = new File(AppConstants.PHOTO_RESTORE_PATH).list();
        assertEquals(1, restored.length);
        assertEquals("b.png", restored[0]);
        // Equal lengths show the whole file was copied.
        assertEquals(file("Pictures/b.png").length(), new File(AppConstants.PHOTO_RESTORE_PATH, "b.png").length());
        // The selection is cleared once the done screen is opened.
        assertEquals(View.GONE, activity.findViewById(R.id.llRecover).getVisibility());
    }

    @Test
    public void restoreWithNothingSelectedOnlyWarns() throws Exception {
        PhotoActivity2 activity = scan();
        showList(activity);
        activity.findViewById(R.id.btnRestore).performClick();
        // Idling posts the toast so its text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cannot restore, all items are unchecked!", ShadowToast.getTextOfLatestToast());
        // The short sleep and a second idle give any background restore time to act, so finding no
        // started activity and no copies means something.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        String[] restored = new File(AppConstants.PHOTO_RESTORE_PATH).list();
        // The restore folder may not even exist, so null counts as empty.
        assertTrue(restored == null || restored.length == 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressAndSelectAllAddUpAndBackClearsTheSelection() throws Exception {
        PhotoActivity2 activity = scan();
        RecyclerView list = showList(activity);
        // The long press starts select mode and selects that tile, which shows the cancel button.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.cancelButton.getVisibility());
        ((SectionHeaderHolder) layout(list).findViewHolderForAdapterPosition(2)).checkBox.performClick();
        assertEquals("Recover (2)", activity.restoreText.getText().toString());
        // With a selection active, back only clears it and leaves the screen open.
        activity.onBackPressed();
        assertTrue(activity.adapter.collectSelected(activity).isEmpty());
        assertFalse(activity.isFinishing());
    }
}

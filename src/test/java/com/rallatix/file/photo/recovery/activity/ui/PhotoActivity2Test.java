package com.rallatix.file.photo.recovery.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.PhotoItemHolder;
import app.ui.SectionHeaderHolder;
import util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivity2Test {

    /** Runs the main looper until done holds; AsyncTask work runs on background threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A PNG of noise, side x side, under the storage root. */
    public static File png(String path, int side) throws IOException {
        File file = file(path);
        int[] pixels = new int[side * side];
        Random random = new Random(side);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File file(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /** Shows the list as the summary screen's return does, and lays it out. */
    public static RecyclerView showList(Activity activity) {
        Intent summary = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(summary, Activity.RESULT_OK, null);
        return layout(activity.findViewById(R.id.recyclerview));
    }

    public static RecyclerView layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Empties a restore folder: its path may outlive one test's storage. */
    public static void clear(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private PhotoActivity2 scan() throws Exception {
        clear(AppConstants.RECOVERY_PATH);
        png("DCIM/a.png", 160);
        png("Pictures/b.png", 160);
        png("Pictures/small.png", 8);
        try (FileOutputStream out = new FileOutputStream(file("notes.txt"))) {
            out.write(new byte[50000]);
        }
        PhotoActivity2 activity = Robolectric.buildActivity(PhotoActivity2.class).setup().get();
        await(() -> PhotoActivity2.scanTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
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
        // Sections in descending folder order, one photo each: header 6 x section, item + 2.
        assertEquals(4, activity.adapter.getItemCount());
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        int[] types = {0, 2, 6, 8};
        int[] spans = {3, 1, 3, 1};
        for (int p = 0; p < 4; p++) {
            assertEquals(types[p], activity.adapter.getItemViewType(p));
            assertEquals(spans[p], grid.getSpanSizeLookup().getSpanSize(p));
        }
        assertEquals("Pictures", activity.folderNames.get(0));

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        header.performClick();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals(6, activity.adapter.getItemViewType(1));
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
        String[] restored = new File(AppConstants.RECOVERY_PATH).list();
        assertEquals(1, restored.length);
        assertEquals("b.png", restored[0]);
        assertEquals(file("Pictures/b.png").length(), new File(AppConstants.RECOVERY_PATH, "b.png").length());
        // The selection is cleared once the done screen is opened.
        assertEquals(View.GONE, activity.findViewById(R.id.llRecover).getVisibility());
    }

    @Test
    public void restoreWithNothingSelectedCopiesNothing() throws Exception {
        PhotoActivity2 activity = scan();
        showList(activity);
        activity.findViewById(R.id.btnRestore).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        String[] restored = new File(AppConstants.RECOVERY_PATH).list();
        assertTrue(restored == null || restored.length == 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressAndSelectAllAddUpAndBackClearsTheSelection() throws Exception {
        PhotoActivity2 activity = scan();
        RecyclerView list = showList(activity);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, activity.cancelButton.getVisibility());
        ((SectionHeaderHolder) layout(list).findViewHolderForAdapterPosition(2)).checkBox.performClick();
        assertEquals("Recover (2)", activity.restoreText.getText().toString());
        activity.onBackPressed();
        assertTrue(activity.adapter.collectSelected(activity).isEmpty());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Holds the helpers shared by the scan-screen tests. write and png put files on storage, and rows
 * and names read back list holders and folder contents. leaveAndReturnBeforeTheScan queues
 * AsyncTask work until the activity has gone through a full pause-and-resume cycle, then runs it.
 */
package com.rallatix.file.photo.recovery.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Helpers of the tests: files on storage, list rows. */
public final class ScanScreens {

    /** Writes a file, making its folder. */
    public static File write(File file, byte[] content) throws IOException {
        // The result of mkdirs is ignored: it returns false when the folder already exists, and
        // the write still goes ahead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** A PNG of noise, side x side: 160 gives one over the photo screens' 40,000 bytes. */
    public static File png(File file, int side) throws IOException {
        int[] pixels = new int[side * side];
        // Seeding Random with side makes a given size produce the same pixels on every run, so
        // file sizes repeat between runs.
        Random random = new Random(side);
        for (int i = 0; i < pixels.length; i++) {
            // Opaque random colours compress poorly as PNG, so the file's byte size grows with
            // side.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The holders of all rows of the list, laid out first. */
    static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
        // An exact 1080 by 4000 size lets the RecyclerView lay out and bind its rows; a position
        // that was not laid out comes back as a null entry in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            holders.add(list.findViewHolderForAdapterPosition(i));
        }
        return holders;
    }

    /** The sorted names in a folder; empty when it is missing. */
    static List<String> names(String folder) {
        String[] names = new File(folder).list();
        // File.list returns null for a missing folder, hence the empty list; sorting makes the
        // result independent of directory order.
        List<String> list = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    /** Starts a screen, leaves it and comes back as a user does, and only then lets its scan run. */
    public static <A extends Activity> A leaveAndReturnBeforeTheScan(Class<A> type) {
        List<Runnable> scans = new ArrayList<>();
        // Every AsyncTask started after this is queued instead of run, so no scan can begin during
        // the lifecycle calls below.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        A activity = Robolectric.buildActivity(type).setup().pause().stop().restart().start().resume().get();
        // The queued scans then run on this thread, after the activity is resumed again.
        scans.forEach(Runnable::run);
        return activity;
    }
}

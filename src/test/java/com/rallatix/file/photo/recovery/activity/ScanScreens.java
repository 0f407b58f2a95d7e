package com.rallatix.file.photo.recovery.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the scan screen tests: files on storage, waiting for AsyncTask work, list rows. */
final class ScanScreens {

    static File write(File file, byte[] content, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        file.setLastModified(lastModified);
        return file;
    }

    /** Lets background AsyncTask work go on and runs what it posts, until done holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The holders of all rows of the list, laid out first. */
    static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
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
        List<String> list = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

package com.rallatix.file.photo.recovery.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Helpers of the audio and document scan screen tests: files on storage, list rows. */
final class ScanScreens {

    static File write(File file, byte[] content, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        file.setLastModified(lastModified);
        return file;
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
}

/*
 * Drives the DocumentActivityNew2 screen under Robolectric against files written to emulated
 * external storage. The first test seeds two documents with chosen modification times, plus a
 * picture and an audio file. It waits for the screen's scanTask, then checks that the adapter's
 * sections are keyed by formatted date with the newest first. It then checks that checking one row
 * and pressing restore copies only that file and opens a RestoreDialog, and that the toolbar's
 * back arrow finishes the screen. The second test pauses and resumes the screen before its scan
 * runs and checks that the scan still completes.
 */
package com.rallatix.file.photo.recovery.activity;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.names;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.png;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.rows;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.await;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.clear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import adapters.DocumentFolder;
import app.collections.InsertionOrderedMap;
import dialog.RestoreDialog;
import document.DocumentItemHolder;
import util.AppConstants;
import util.FileUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityNew2Test {

    @Test
    public void groupsDocumentsByDateRestoresTheSelectedOneAndBackCloses() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // "05 Mar 2025" is the newer day but sorts after "19 Feb 2025" as text.
        long pdfTime = new GregorianCalendar(2025, Calendar.MARCH, 5, 12, 0).getTimeInMillis();
        long txtTime = new GregorianCalendar(2025, Calendar.FEBRUARY, 19, 12, 0).getTimeInMillis();
        // Modification times are set after writing, because writing stamps each file with the
        // current time.
        write(new File(root, "Download/report.pdf"), "%PDF-1.4".getBytes()).setLastModified(pdfTime);
        write(new File(root, "Notes/todo.txt"), "buy milk".getBytes()).setLastModified(txtTime);
        // A picture under a name the extension list lets through: only decoding leaves it out.
        png(new File(root, "Pictures/holiday.jpeg"), 4);
        // The mp3 is never expected in a group: the assertions below allow only the pdf's and the
        // txt's dates, with one file each.
        write(new File(root, "Music/song.mp3"), "a song".getBytes());
        // The restore folder is emptied first so that the single-name listing asserted after
        // restore sees only this test's copy.
        clear(AppConstants.DOCUMENT_RESTORE_PATH);

        DocumentActivityNew2 activity = Robolectric.buildActivity(DocumentActivityNew2.class).setup().get();
        // The scan runs on an AsyncTask; await idles the main looper until the task reports
        // FINISHED, so results posted back to the UI thread have been applied.
        await(() -> activity.scanTask.getStatus() == AsyncTask.Status.FINISHED);

        InsertionOrderedMap<String, Section> groups = activity.adapter.getSections();
        String pdfDate = FileUtils.formatDate(pdfTime);
        String txtDate = FileUtils.formatDate(txtTime);
        // Keys must follow day order, newest first. With these two times a plain text sort would
        // put the older day first, so this assertion fails if sections are sorted by the formatted
        // string.
        assertEquals(Arrays.asList(pdfDate, txtDate), groups.keys);
        assertEquals(new File(root, "Download/report.pdf").getPath(),
                ((DocumentFolder) groups.get(pdfDate)).items.get(0).path);
        assertEquals(1, ((DocumentFolder) groups.get(txtDate)).items.size());
        assertEquals(View.GONE, activity.noDataText.getVisibility());

        for (RecyclerView.ViewHolder holder : rows(activity.recyclerView)) {
            if (holder instanceof DocumentItemHolder
                    && ((DocumentItemHolder) holder).nameText.getText().toString().equals("todo.txt")) {
                ((DocumentItemHolder) holder).checkBox.performClick();
            }
        }
        activity.restoreButton.performClick();
        // The copy and the folder listing are asserted only after the RestoreDialog shows, so the
        // test relies on the dialog appearing once the copy is done.
        await(() -> ShadowDialog.getLatestDialog() instanceof RestoreDialog);
        assertEquals(Collections.singletonList("todo.txt"), names(AppConstants.DOCUMENT_RESTORE_PATH));
        TextView path = ShadowDialog.getLatestDialog().findViewById(R.id.tvPath);
        // The dialog's path text is expected to name the document restore folder.
        assertTrue(path.getText().toString().contains(AppConstants.DOCUMENT_RESTORE_PATH));
        ShadowDialog.getLatestDialog().dismiss();

        // The toolbar's back arrow closes the screen.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanGoesOnAfterTheUserLeavesAndReturns() throws Exception {
        // Only one document exists, so the deferred scan should yield exactly one date section.
        write(new File(Environment.getExternalStorageDirectory(), "Download/report.pdf"), "%PDF-1.4".getBytes());
        DocumentActivityNew2 activity = ScanScreens.leaveAndReturnBeforeTheScan(DocumentActivityNew2.class);
        // The progress bar going GONE marks the scan's results as applied, even though the screen
        // was paused and resumed before the scan began.
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(1, activity.adapter.getSections().size());
    }
}

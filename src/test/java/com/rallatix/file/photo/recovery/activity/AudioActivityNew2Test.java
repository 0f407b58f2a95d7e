/*
 * Checks the audio scan screen. Files under external storage are found by their audio ending and
 * grouped into one section per parent folder. Selected files are copied to AUDIO_RESTORE_PATH and
 * then RestoreDialog appears, while a restore with no selection only warns. A header check selects
 * a whole folder and cancel clears it. The scan also finishes after the user leaves and returns.
 * Waiting and clearing come from PhotoActivity2Test, and file writing and row lookup from
 * ScanScreens.
 */
package com.rallatix.file.photo.recovery.activity;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.names;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.rows;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.await;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.clear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import app.adapters.AudioItem;
import app.collections.InsertionOrderedMap;
import app.ui.SectionHeaderHolder;
import audio.AudioItemHolder;
import dialog.RestoreDialog;
import util.AppConstants;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityNew2Test {

    @Before
    public void putFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Modification times are spaced one second apart, a newest and c oldest, so the scan sees
        // a fixed order; the tests expect Podcasts before Music.
        long now = System.currentTimeMillis();
        write(new File(root, "Music/a.mp3"), "first song".getBytes()).setLastModified(now - 1000);
        write(new File(root, "Music/b.mp3"), "second song".getBytes()).setLastModified(now - 2000);
        write(new File(root, "Podcasts/c.m4a"), "a podcast".getBytes()).setLastModified(now - 3000);
        // Not audio, so Music is expected to hold 2 files, not 3.
        write(new File(root, "Music/notes.txt"), "not audio".getBytes());
        // Empties the restore folder so names() later sees only this test's copies.
        clear(AppConstants.AUDIO_RESTORE_PATH);
    }

    private AudioActivityNew2 scan() throws Exception {
        AudioActivityNew2 activity = Robolectric.buildActivity(AudioActivityNew2.class).setup().get();
        // The scan runs as an AsyncTask; the test waits until its status is FINISHED.
        await(() -> activity.scanTask.getStatus() == AsyncTask.Status.FINISHED);
        return activity;
    }

    /**
     * Searches the holders that rows() returns for an audio row whose name text matches exactly,
     * and fails the test if none does.
     */
    private AudioItemHolder row(AudioActivityNew2 activity, String name) {
        for (RecyclerView.ViewHolder holder : rows(activity.recyclerView)) {
            if (holder instanceof AudioItemHolder
                    && ((AudioItemHolder) holder).nameText.getText().toString().equals(name)) {
                return (AudioItemHolder) holder;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void groupsByFolderAndRestoresExactlyTheSelectedFile() throws Exception {
        AudioActivityNew2 activity = scan();
        InsertionOrderedMap<String, Section> groups = activity.adapter.getSections();
        assertEquals(Arrays.asList("Podcasts", "Music"), groups.keys);
        assertEquals(2, ((AudioItem) groups.get("Music")).files.size());
        assertEquals(1, ((AudioItem) groups.get("Podcasts")).files.size());
        assertEquals(View.GONE, activity.noDataView.getVisibility());

        // Selecting one file shows the cancel text.
        row(activity, "b.mp3").checkBox.performClick();
        assertEquals(View.VISIBLE, activity.cancelText.getVisibility());
        activity.restoreButton.performClick();
        // The restore runs in the background, so the test waits for the dialog instead of checking
        // right away.
        await(() -> ShadowDialog.getLatestDialog() instanceof RestoreDialog);

        // Only the selected b.mp3 is copied, though Music holds two files.
        assertEquals(Collections.singletonList("b.mp3"), names(AppConstants.AUDIO_RESTORE_PATH));
        TextView path = ShadowDialog.getLatestDialog().findViewById(R.id.tvPath);
        assertTrue(path.getText().toString().contains(AppConstants.AUDIO_RESTORE_PATH));
        // After the dialog the selection is cleared.
        assertFalse(((AudioItem) groups.get("Music")).files.get(1).selected);
    }

    @Test
    public void restoreWithNothingSelectedOnlyWarns() throws Exception {
        AudioActivityNew2 activity = scan();
        activity.restoreButton.performClick();
        // Idling right after the click lets the warning toast show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cannot restore, all items are unchecked!", ShadowToast.getTextOfLatestToast());
        // A real pause followed by another idle lets any delayed restore work show up before
        // checking that nothing was copied and no dialog appeared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), names(AppConstants.AUDIO_RESTORE_PATH));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void headerCheckSelectsItsFolderAndCancelClears() throws Exception {
        AudioActivityNew2 activity = scan();
        AudioItem music = (AudioItem) activity.adapter.getSections().get("Music");
        // The list that rows() returns is indexed here by adapter position, so the section's
        // position finds its header holder.
        SectionHeaderHolder header = (SectionHeaderHolder) rows(activity.recyclerView)
                .get(activity.adapter.getSectionPosition(music));

        header.checkBox.performClick();
        assertTrue(music.selectMode);
        // The button label formats recover_file with 2, the number of files in Music.
        assertEquals(String.format(activity.getString(R.string.recover_file), 2),
                activity.restoreButton.getText().toString());

        activity.cancelText.performClick();
        // After cancel nothing is selected and the section leaves select mode.
        assertEquals(0, activity.adapter.getSelectedFiles(activity).size());
        assertFalse(music.selectMode);
    }

    @Test
    public void scanGoesOnAfterTheUserLeavesAndReturns() throws Exception {
        // The helper leaves and returns to the screen before the scan ends; once the progress bar
        // is gone, the sections must match those of an uninterrupted scan.
        AudioActivityNew2 activity = ScanScreens.leaveAndReturnBeforeTheScan(AudioActivityNew2.class);
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Podcasts", "Music"), activity.adapter.getSections().keys);
    }
}

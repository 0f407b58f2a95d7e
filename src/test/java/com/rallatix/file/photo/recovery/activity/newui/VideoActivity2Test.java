/*
 * Checks VideoActivity2's scan, grouping, selection, restore and preview flows. scan() seeds two
 * video files in different folders plus one PNG, starts the screen and waits for its AsyncTask. By
 * then the screen has launched ScanDoneActivity for a result, and showList answers that result so
 * the grouped list appears. The tests check the summary count, and that a checked row in select
 * mode shows the recover bar and restore copies just that file before opening RecoverDoneActivity.
 * They also check that back first clears a selection and only then finishes, and that tapping a
 * tile opens VideoSliderDemo with its path.
 */
package com.rallatix.file.photo.recovery.activity.newui;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.png;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.await;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.clear;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.file;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.layout;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.showList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.ui.RecoverDoneActivity;
import com.rallatix.file.photo.recovery.activity.ui.ScanDoneActivity;
import com.rallatix.file.photo.recovery.activity.ui.VideoSliderDemo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppConstants;
import video.VideoItemHolder;

@RunWith(RobolectricTestRunner.class)
public class VideoActivity2Test {

    private VideoActivity2 scan() throws Exception {
        // Earlier tests may have left copies in the restore folder, and the restore test asserts
        // that it holds exactly one name.
        clear(AppConstants.VIDEO_RESTORE_PATH);
        for (String path : new String[] {"Movies/a.mp4", "Download/b.mkv"}) {
            // The video files hold only their path text, yet both are expected to be counted, so
            // the screen is not expected to need real video data.
            write(file(path), path.getBytes());
        }
        // The PNG lies in a third folder and must not be counted; the summary expects 2.
        png(file("Pictures/c.png"), 160);
        VideoActivity2 activity = Robolectric.buildActivity(VideoActivity2.class).setup().get();
        await(() -> activity.scanTask.getStatus() == AsyncTask.Status.FINISHED);
        return activity;
    }

    @Test
    public void selectCheckRestoreCopiesThatVideoAndOpensTheDoneScreen() throws Exception {
        VideoActivity2 activity = scan();
        Intent summary = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(ScanDoneActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(2, summary.getIntExtra("number", -1));
        RecyclerView list = showList(activity);
        // Two groups of one video each, "Movies" first (descending folder order).
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("Movies", activity.groupKeys.get(0));

        // Select mode is turned on before the check mark at position 1, the a.mp4 tile, is
        // clicked.
        activity.tvSelect.performClick();
        ((VideoItemHolder) layout(list).findViewHolderForAdapterPosition(1)).checkMark.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRecoverVideo).getVisibility());
        activity.btnRestore.performClick();
        // The restore work runs off the main thread, so the test polls until the screen has
        // started its next activity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverDoneActivity.class.getName(), done.getComponent().getClassName());
        // The type is passed as TYPE_VIDEO under the key "POSITIOIN_ITEM", which
        // RecoverDoneActivity reads.
        assertEquals(AppConstants.TYPE_VIDEO, done.getStringExtra("POSITIOIN_ITEM"));
        assertArrayEquals(new String[] {"a.mp4"}, new File(AppConstants.VIDEO_RESTORE_PATH).list());
    }

    @Test
    public void backWhileSelectingClearsTheSelection() throws Exception {
        VideoActivity2 activity = scan();
        RecyclerView list = showList(activity);
        activity.tvSelect.performClick();
        ((VideoItemHolder) layout(list).findViewHolderForAdapterPosition(1)).checkMark.performClick();
        // The first back press with a selection active only clears it and hides the recover bar.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.adapter.collectSelected(activity).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.llRecoverVideo).getVisibility());
        // With nothing selected, the second back press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tileOpensItsPreview() throws Exception {
        VideoActivity2 activity = scan();
        RecyclerView list = showList(activity);
        // Position 3 is the Download group's tile, because Movies sorts first; its click is
        // expected to carry the b.mkv path.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSliderDemo.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("PATH_VIDEO").endsWith("Download/b.mkv"));
    }
}

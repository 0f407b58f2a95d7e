/*
 * Robolectric tests of the recovered-files screen. Setup writes two images to the photo restore
 * folder and a 1500-byte text file to the document restore folder. Each test opens
 * RecoverFilesActivity on the tab named by the "POSITIOIN_ITEM" extra and lays out that tab's list
 * so its rows exist. It then taps a row and checks the Intent the screen started.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.png;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class RecoveredFilesTest {
    private File photo2;

    @Before
    public void restoreTwoPhotosAndADocument() throws Exception {
        png(new File(AppConstants.PHOTO_RESTORE_PATH, "p1.png"), 8);
        photo2 = png(new File(AppConstants.PHOTO_RESTORE_PATH, "p2.png"), 8);
        write(new File(AppConstants.DOCUMENT_RESTORE_PATH, "notes.txt"), new byte[1500]);
    }

    private RecoverFilesActivity openTab(Intent intent) {
        RecoverFilesActivity screen = Robolectric.buildActivity(RecoverFilesActivity.class, intent).setup().get();
        // Runs the work the activity queued on the main looper, so the lists are filled before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private RecyclerView list(RecoverFilesActivity screen, int tab) {
        // Finds the tab's fragment by the tag "f" plus its index, then casts that fragment's root
        // view to the list.
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
        // RecyclerView creates row views only during layout, so without these two calls getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void documentTabShowsItsFileAndOpensIt() {
        RecoverFilesActivity screen = openTab(new Intent().putExtra("POSITIOIN_ITEM", 3));
        assertEquals(3, screen.viewPager.getCurrentItem());
        RecyclerView list = list(screen, 3);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("notes.txt", ((TextView) list.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        // 1500 / 1024 = 1.4648..., shown to two decimals.
        assertEquals("1.46 KB", ((TextView) list.getChildAt(0).findViewById(R.id.tvSize)).getText().toString());

        list.getChildAt(0).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        // Takes the inner Intent when the view request comes wrapped in a chooser.
        if (Intent.ACTION_CHOOSER.equals(view.getAction())) view = view.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("notes.txt"));
    }

    @Test
    public void photoTabShowsThumbnailsAndOpensTheSliderAtTheTappedPhoto() {
        RecoverFilesActivity screen = openTab(new Intent().putExtra("POSITIOIN_ITEM", 0));
        RecyclerView list = list(screen, 0);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_image) instanceof ImageView);
        // This row is expected to be p2.png, the second file written.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoSliderRecovered.class.getName(), open.getComponent().getClassName());
        assertEquals(photo2.getPath(), open.getStringExtra("PATH_PHOTO"));

        PhotoSliderRecovered slider = Robolectric.buildActivity(PhotoSliderRecovered.class, open).setup().get();
        assertEquals(2, slider.viewPager.getAdapter().getCount());
        // Both restored photos become pages, and the slider starts on index 1, the tapped row.
        assertEquals(1, slider.viewPager.getCurrentItem());
    }
}

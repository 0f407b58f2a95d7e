/*
 * Checks the two end-of-flow screens, each built from an explicit intent. ScanDoneActivity's count
 * line is checked against its number, total and type extras, and its done button.
 * RecoverDoneActivity's panel must appear after its animation, and its done button must open
 * RecoverFilesActivity on the tab of its type.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallatix.file.photo.recovery.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class DoneScreensTest {

    /**
     * The intent is built on the test application, and buildActivity hands its extras to the
     * screen.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void summaryShowsTheCountsOfItsTypeAndHidesThemWhenNothingWasScanned() {
        ScanDoneActivity video = Robolectric.buildActivity(ScanDoneActivity.class,
                intent(ScanDoneActivity.class).putExtra("number", 2).putExtra("total", 10).putExtra("type", 2)).setup().get();
        assertEquals("Scanned 10 files, found 2 videos", ((TextView) video.findViewById(R.id.tv_number)).getText().toString());
        video.findViewById(R.id.tvDone).performClick();
        assertTrue(video.isFinishing());

        ScanDoneActivity empty = Robolectric.buildActivity(ScanDoneActivity.class,
                intent(ScanDoneActivity.class).putExtra("number", 0).putExtra("total", 0)).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.tv_number).getVisibility());
    }

    @Test
    public void doneScreenShowsItsPanelAfterTheAnimationAndOpensTheTabOfItsType() throws Exception {
        RecoverDoneActivity activity = Robolectric.buildActivity(RecoverDoneActivity.class,
                intent(RecoverDoneActivity.class).putExtra("POSITIOIN_ITEM", AppConstants.TYPE_VIDEO)).setup().get();
        View panel = activity.findViewById(R.id.layout_done);
        // Each pass sleeps in real time and advances the looper clock by 100 ms, so the animation
        // ends whichever clock drives it; the 20 s bound fails the test instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (panel.getVisibility() != View.VISIBLE) {
            assertTrue("animation never ended", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        activity.findViewById(R.id.tvDone).performClick();
        assertTrue(activity.isFinishing());
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoverFilesActivity.class.getName(), files.getComponent().getClassName());
        // The string TYPE_VIDEO sent under this key is expected to come out as tab index 1, an int
        // extra under the same key.
        assertEquals(1, files.getIntExtra("POSITIOIN_ITEM", -1));
    }
}

/*
 * Checks the rating prompt that home shows when a category screen returns: the stars are set and
 * submitted, the rated flag is stored and the dialog closes, and the star count decides where the
 * user is sent next.
 */
package com.rallatix.file.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.rallatix.file.photo.recovery.easy_feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * Reads the flag from share_prefs, which is false while the key is absent.
     */
    static boolean rated() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_prefs", Context.MODE_PRIVATE)
                .getBoolean("rated", false);
    }

    /** A category screen returns to home, which asks for a rating; the stars are submitted. */
    static Intent rate(float stars) {
        // With access granted, the photos tile opens its screen directly instead of the permission
        // dialog.
        HomeScreenTest.setStorageAccess(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.allImagesLayout.performClick();
        // A RESULT_OK return from the photos screen is what makes home show the rating dialog.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Runs work posted by the submit before the flag and the dialog are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(rated() && !dialog.isShowing());
        // Returns the next screen started from home: the store listing for high ratings and
        // FeedbackActivity for low ones.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void fiveStarsOpenTheStoreListing() {
        assertEquals("market://details?id=com.rallatix.file.photo.recovery", rate(5).getDataString());
    }

    @Test
    public void twoStarsOpenFeedbackWithTheAddress() {
        Intent feedback = rate(2);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen gets its address through the email extra.
        assertEquals("feedback@mail.example", feedback.getStringExtra("email"));
    }

}

/*
 * Handles a rating given through the feedback path: records that the user rated, closes the dialog
 * and opens the in-app feedback screen.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;

import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.rallatix.file.photo.recovery.easy_feedback.FeedbackActivity;

import rating.RatingDialog;

public class FeedbackRatingHandler implements RatingDialog.RatingDialogCallbacks.FeedbackRatingListener {
    public final MainActivity activity;

    public FeedbackRatingHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRated(RatingDialog dialog, float rating, boolean thresholdCleared) {
            // Uses the same "rated" flag as the review path. apply writes it asynchronously.
            activity.getSharedPreferences("share_prefs", Context.MODE_PRIVATE).edit().putBoolean("rated", true).apply();
            dialog.dismiss();


            // FeedbackActivity receives a contact address under email and with_info set to true;
            // the dialog is already dismissed when the screen starts.
            Context context = activity;
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.putExtra("email", "feedback@mail.example");
            intent.putExtra("with_info", true);
            context.startActivity(intent);


    }
}

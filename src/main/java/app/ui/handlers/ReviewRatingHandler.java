/*
 * Handles a rating given through the review path. It saves the rated flag, creates a ReviewManager
 * and requests review info, passing the result to a CompletionTask that launches the review flow
 * or opens the store listing. The toast and dismissal run at once, before that request completes.
 */
package app.ui.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.google.android.play.core.internal.bq;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import rating.RatingDialog;

public class ReviewRatingHandler  implements RatingDialog.RatingDialogCallbacks.ReviewRatingListener {
    public final MainActivity activity;


    public ReviewRatingHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRated(RatingDialog dialog, float rating, boolean thresholdCleared) {
            this.activity.getSharedPreferences("share_prefs", Context.MODE_PRIVATE).edit().putBoolean("rated", true).apply();
            Context activityContext = this.activity;
            PackageManager packageManager = activityContext.getPackageManager();
            bq.g(packageManager, new ComponentName(activityContext.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            // Prefers the application context for the ReviewManager and uses the activity only
            // when getApplicationContext returns null.
            Context applicationContext = activityContext.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = activityContext;
            }
            ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
            // CompletionTask.onComplete casts this handler and reviewManager back out of its
            // target and payload.
            reviewManager.requestReviewFlow().addOnCompleteListener(new CompletionTask(this,reviewManager,0));
            Toast.makeText(this.activity, R.string.thank, Toast.LENGTH_SHORT).show();
            dialog.dismiss();



    }
}

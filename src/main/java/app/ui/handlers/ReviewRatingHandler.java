package app.ui.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.internal.bq;

import rating.RatingDialog;

public class ReviewRatingHandler  implements RatingDialog.RatingDialogCallbacks.ReviewRatingListener {
    public final MainActivity activity;


    public ReviewRatingHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRated(RatingDialog dialog, float rating, boolean b) {
            // The flag is saved before the review request, so it is recorded whatever the outcome.
            this.activity.getSharedPreferences("share_prefs", 0).edit().putBoolean("rated", true).apply();
            Context activityContext = this.activity;
            int dialogWrapperFlag = PlayCoreDialogWrapperActivity.o;
            PackageManager packageManager = activityContext.getPackageManager();
            bq.g(packageManager, new ComponentName(activityContext.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
            // Uses the activity itself only when no application context is available.
            Context applicationContext = activityContext.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = activityContext;
            }
            com.google.android.play.core.review.c_2 reviewManager = new  com.google.android.play.core.review.c_2(new  com.google.android.play.core.review.h_2(applicationContext));
            // Kind 0 sends the result to CompletionTask.onComplete with this handler as target.
            reviewManager.requestReviewFlow().addOnCompleteListener(new CompletionTask(this,reviewManager,0));
            // The toast and dismiss run right away, without waiting for the review request to
            // finish.
            Toast.makeText(this.activity, R.string.thank, Toast.LENGTH_SHORT).show();
            dialog.dismiss();



    }
}

/*
 * Handles a failed in-app review flow by opening the app's store listing instead, first through
 * the market scheme and, when no activity handles that, through the web listing. The exception is
 * ignored, and an ActivityNotFoundException from the fallback propagates.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {
    public final  ReviewRatingHandler handler;

    @Override
    public void onFailure(Exception exception) {
        try {
            this.handler.activity.startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://details?id="+this.handler.activity.getPackageName())));
        } catch (ActivityNotFoundException e){
            this.handler.activity.startActivity(new Intent("android.intent.action.VIEW",Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(this.handler.activity.getPackageName()).toString())));
        }
    }

    public ReviewFailureListener(ReviewRatingHandler handler) {
        this.handler = handler;
    }
}

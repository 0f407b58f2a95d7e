// Stand-in for Play Core's ReviewManagerFactory (com.google.android.play:core, not served here).
// There is no store on this host, so every request of the manager it creates completes
// unsuccessfully.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {

    /**
     * The context is ignored here, unlike Play Core, whose factory uses it to let the manager
     * reach the Play Store.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(null, new IllegalStateException("No store to review in on this host"));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new Task<>(null, new IllegalStateException("No store to review in on this host"));
            }
        };
    }
}

// Stand-in for Play Core's in-app review manager (com.google.android.play:core, not served here).
// There is no store on this host, so every request completes unsuccessfully.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class c_2 implements ReviewManager {

    public c_2(h_2 service) {
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(null, new IllegalStateException("No store to review in on this host"));
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, new IllegalStateException("No store to review in on this host"));
    }
}

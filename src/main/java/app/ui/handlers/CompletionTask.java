/*
 * Plays two callback roles: a critical section for the transport Uploader, where kind picks the
 * branch, and a completion listener for the in-app review info request. target and payload are
 * cast to the types each role needs, so a mismatch throws ClassCastException.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CompletionTask implements OnCompleteListener, SynchronizationGuard.CriticalSection {
    public final Object payload;
    public final int kind;
    public final Object target;

    public CompletionTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object execute() {
        // kind 1 records success for the given event ids; every other kind treats payload as a map
        // and records each entry's integer value as dropped events under its string key with the
        // invalid-payload reason.
        switch (kind) {
            case 1:
                Uploader uploader = (Uploader) target;
                Iterable eventIds = (Iterable)payload;
                uploader.eventStore.recordSuccess(eventIds);
                return null;
            default:
                Uploader uploader2 = (Uploader) this.target;
                Map map = (Map) this.payload;
                Objects.requireNonNull(uploader2);
                for (Map.Entry<String, Integer> entry : (Set<Map.Entry<String, Integer>>) map.entrySet()) {
                    uploader2.clientHealthMetricsStore.recordLogEventDropped(entry.getValue(), LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void onComplete(Task task) {
        // ReviewRatingHandler builds this with itself as target and its ReviewManager as payload;
        // kind plays no part here.
        ReviewRatingHandler handler = (ReviewRatingHandler)this.target;
        ReviewManager manager = (ReviewManager)this.payload;
        Objects.requireNonNull(handler);
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo)task.getResult();
            manager.launchReviewFlow(handler.activity, reviewInfo).addOnFailureListener(new ReviewFailureListener(handler));
        } else {
            // When the review info request failed, opens the store listing through the market
            // scheme and falls back to the web listing if no activity handles it; that fallback is
            // not guarded.
            try {
                handler.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(handler.activity.getPackageName()))));
            } catch (ActivityNotFoundException e){
                handler.activity.startActivity(new Intent("android.intent.action.VIEW",Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(handler.activity.getPackageName()).toString())));
            }
        }

    }
}

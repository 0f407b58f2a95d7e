// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    /** The SDK's code for a request that went out and got no ad back. */
    static final int ERROR_CODE_NO_FILL = 3;

    /**
     * The SDK's constructor also takes a cause and response info.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Ends a load the way every load ends here: failed with no fill, later, on the main thread. */
    public static void failNoFill(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }
}

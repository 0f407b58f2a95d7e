// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** No ad server reads the configuration, so it is not kept. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** There are no mediation adapters to start without an ad server. */
    public static void initialize(Context context) {
    }
}

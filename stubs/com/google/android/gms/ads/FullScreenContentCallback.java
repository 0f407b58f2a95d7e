// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.android.gms.ads;

/** Told what happened to a full-screen ad once show was called. */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}

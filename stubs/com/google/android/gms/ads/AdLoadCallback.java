// Stand-in for the Google Mobile Ads SDK, which is not served here. It has no ad server: every
// load completes as failed with no fill, so the callers' failure paths run. Called members only.
package com.google.android.gms.ads;

/** Told how a load of a full-screen ad ended. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

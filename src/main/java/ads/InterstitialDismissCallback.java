/*
 * Attached to each loaded interstitial. After a dismissal or a failed show it notifies
 * AdManager.callback and loads the next interstitial for the same activity. Once the ad shows, it
 * clears AdManager.interstitialAd so the used ad is not shown again.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialDismissCallback extends FullScreenContentCallback {

    /**
     * Kept so each reload uses the activity the ad was loaded for.
     */
    public final Activity activity;

    public InterstitialDismissCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (AdManager.callback != null) {
            AdManager.callback.onAdClosed();
        }

        AdManager.loadInterstitialAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        if (AdManager.callback != null) {
            AdManager.callback.onAdClosed();
        }

        if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd = null;
        }

        AdManager.loadInterstitialAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd = null;
        }
    }
}

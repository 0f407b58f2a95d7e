/*
 * Shows the ready interstitial, whose closing InterstitialDismissCallback later reports through
 * AdManager.callback; with none ready it starts a load and calls onAdClosed immediately.
 */
package ads;

import android.app.Activity;

public class InterstitialHelper {

    public AdManager adManager;

    public InterstitialHelper() {
        this.adManager = new AdManager();
    }

    /**
     * The callback is stored statically, replacing any earlier caller's.
     */
    public static void showInterstitialAd(Activity activity, AdCallback adCallback) {
        AdManager.callback = adCallback;
        boolean shown = true;
        if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd.show(activity);
        } else {
            AdManager.loadInterstitialAd(activity);
            shown = false;
        }
        // Without a ready ad the caller continues right away.
        if (!shown && AdManager.callback != null) {
            AdManager.callback.onAdClosed();
        }
    }
}

package ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the shared rewarded ad after it closes or fails, tells the listener, and preloads the
 * next ad silently.
 */
public class RewardedDismissCallback extends FullScreenContentCallback {

    public final Activity activity;

    public RewardedDismissCallback(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("c", "Ad dismissed fullscreen content.");
        // Cleared before the listener runs, so it never sees the used ad.
        RewardedAdManager.rewardedAd = null;
        if (RewardedAdManager.callback != null) {
            RewardedAdManager.callback.onAdClosed();
        }
        // false keeps this background reload free of any loading dialog.
        RewardedAdManager.loadRewardedAd(activity, false);
    }


    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when fullscreen content failed to show.
        Log.e("c", "Ad failed to show fullscreen content.");
        if (RewardedAdManager.callback != null) {
            RewardedAdManager.callback.onAdClosed();
        }
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.loadRewardedAd(activity, false);
    }


    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        Log.d("c", "Ad recorded an impression.");
    }

    @Override
    public void onAdClicked() {
        // Called when ad is clicked.
        Log.d("c", "Ad was clicked.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad showed the fullscreen content.
        Log.d("c", "Ad showed fullscreen content.");
        // A shown ad is not reused, so the field is cleared at once.
        RewardedAdManager.rewardedAd = null;
    }
}

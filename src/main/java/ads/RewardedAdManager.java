/*
 * Loads a Google Mobile Ads rewarded ad when MyApplication.fromPlayStore is true, optionally
 * behind a progress dialog. If that dialog is still showing when the ad arrives, the user is
 * waiting, so the dialog is dismissed and the ad shown at once. If the load fails, an alert tells
 * the user. RewardedDismissCallback is attached to each loaded ad; it clears rewardedAd after
 * showing, calls the static callback and reloads quietly.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {

    /**
     * Called by RewardedDismissCallback when the ad closes or fails to show.
     */
    public static AdCallback callback;
    /**
     * Loaded and not yet shown ad; null after a failed load or once shown.
     */
    public static RewardedAd rewardedAd;
    /**
     * Replaced on each load call; the load callbacks test whichever dialog is current when they
     * run.
     */
    public static ProgressDialog progressDialog;

    /**
     * With showLoading false the ad is only cached, as the dismiss callback does for background
     * reloads.
     */
    public static void loadRewardedAd(final Activity activity, final boolean showLoading) {
        if (MyApplication.fromPlayStore) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading_ads));
        // Back cancels the dialog but touches outside do not; a cancelled dialog is no longer
        // showing, so an ad that loads afterwards is stored but not shown.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        if (showLoading) {
            progressDialog.show();
        }

        Bundle extras = new Bundle();
        AdRequest request =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        RewardedAd.load(
                activity,
                "YOUR_REWARDED_AD_UNIT_ID",
                request,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        // Attached before any show, so a dismissal or a failed show clears and
                        // reloads the ad.
                        ad.setFullScreenContentCallback(new RewardedDismissCallback(activity));
                        if (showLoading) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                if (showLoading) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (rewardedAd != null) {
                                    // The reward listener only logs; no reward is granted here.
                                    rewardedAd.show(activity, (RewardItem rewardItem) -> {
                                        // Handle the reward.
                                        Log.d("TAG", "The user earned the reward.");
                                    });
                                } else {
                                    loadRewardedAd(activity, true);
                                    Log.d("c", "The rewarded ad wasn't ready yet.");
                                }
                            }
                        }
                        Log.d("c", "Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        rewardedAd = null;
                        Log.d("c", adError.toString());
                        if (showLoading) {
                            // The alert appears only if the user was still waiting on the progress
                            // dialog; background failures stay silent.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                                            .setMessage(R.string.cannot_load_ad)
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create()
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}
}

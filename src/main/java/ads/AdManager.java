/*
 * Loads and shows Google Mobile Ads interstitial and native ads. All ad state is kept in static
 * fields that every instance shares, along with the interstitial helper and the dismiss callback
 * classes. showNativeAd inflates a template into an activity or dialog and shows the cached native
 * ad at once if it is under an hour old. It then requests a fresh ad, which replaces the cache and
 * repopulates the same view. No request is sent unless MyApplication.fromPlayStore is true.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Date;

public class AdManager {

    /**
     * Set by InterstitialHelper.showInterstitialAd and invoked by InterstitialDismissCallback when
     * the interstitial closes or fails to show.
     */
    public static AdCallback callback;

    /**
     * Holds a loaded, not yet shown interstitial; it is null after a failed load or once the
     * dismiss callback clears it on show or show failure.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Cached native ad reused across screens; loadTime is when it arrived, in epoch milliseconds,
     * and stays 0 until the first load.
     */
    public static NativeAd nativeAd;
    public static long loadTime = 0;
    /**
     * Replaced by every showNativeAd call; setMediaViewVisible reads it, so it must be inflated
     * first.
     */
    public NativeAdView nativeAdView;
    /**
     * True only for a non-null ad loaded less than one hour (3,600,000 ms) ago: an ad loaded
     * 1,800,000 ms before now passes, one loaded 4,000,000 ms before does not.
     */
    public static boolean isAdAvailable(NativeAd nativeAd, long loadTime) {
        final long maxTimeInFewHours = DateUtils.HOUR_IN_MILLIS;
        long now = new Date().getTime();
        long expired = now - loadTime;
        return nativeAd != null && (expired < maxTimeInFewHours);
    }

    public static void loadInterstitialAd(final Activity activity) {
        if (MyApplication.fromPlayStore) {
            Bundle extras = new Bundle();
            AdRequest request =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();

            InterstitialAd.load(
                    activity,
                    "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    request,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                            // The callback reports closing to AdManager.callback and starts the
                            // next load, so one interstitial stays ready.
                            interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(activity));
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }
    }


    /**
     * nativeType 1 uses the lock template, 2 uses the language-start unit with media hidden, and
     * any other value the small template with media shown; a non-null dialog supplies the inflater
     * and the container instead of the activity.
     */
    public void showNativeAd(Activity activity, Dialog dialog, int nativeType) {
        String id = "YOUR_NATIVE_AD_UNIT_ID";
        if (nativeType == 2) {
            id = "YOUR_NATIVE_LANGUAGE_START_AD_UNIT_ID";
        }
        LayoutInflater inflater;
        if (dialog == null) {
            if (nativeType == 1) {
                inflater = activity.getLayoutInflater();
                nativeAdView = (NativeAdView) inflater.inflate(R.layout.am_lock_template_view_2_old, null);
            } else {
                inflater = activity.getLayoutInflater();
                nativeAdView = (NativeAdView) inflater.inflate(R.layout.am_small_template_view, null);
            }
        } else {
            if (nativeType == 1) {
                inflater = dialog.getLayoutInflater();
                nativeAdView = (NativeAdView) inflater.inflate(R.layout.am_lock_template_view_2_old, null);
            } else {
                inflater = dialog.getLayoutInflater();
                nativeAdView = (NativeAdView) inflater.inflate(R.layout.am_small_template_view, null);
            }

        }
        if (nativeType == 2) {
            setMediaViewVisible(false);
        } else {
            setMediaViewVisible(true);
        }
        FrameLayout frameLayout;
        if (dialog == null) {
            frameLayout = activity.findViewById(R.id.my_template);
        } else {
            frameLayout = dialog.findViewById(R.id.my_template);
        }

        // Showing the cached ad first keeps the slot filled while the fresh request below is
        // pending.
        if (isAdAvailable(nativeAd, loadTime)) {
            Log.d("XXXXXX", "isAdAvailable TRUE");
            nativeAdView.setVisibility(View.VISIBLE);
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdView);
            populateNativeAdView(nativeAd, nativeAdView);
        } else {
            Log.d("XXXXXX", "isAdAvailable FALSE");
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, id);
        builder.forNativeAd(
                (NativeAd nativeAd) -> {

                    // An ad that arrives after the activity is destroyed is neither cached nor
                    // shown.
                    if (activity.isDestroyed()) {
                        return;
                    }

                    // The previous ad is destroyed before the static reference to it is
                    // overwritten.
                    if (AdManager.nativeAd != null) {
                        AdManager.nativeAd.destroy();
                    }

                    AdManager.nativeAd = nativeAd;
                    // Restarts the one-hour window checked by isAdAvailable.
                    loadTime = (new Date()).getTime();

                    nativeAdView.setVisibility(View.VISIBLE);
                    // A failure attaching the view is only logged; the ad is still populated into
                    // nativeAdView.
                    try {
                        frameLayout.removeAllViews();
                        frameLayout.addView(this.nativeAdView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    populateNativeAdView(nativeAd, nativeAdView);

                });
        // Without this flag the builder is never used, and only a cached ad can appear.
        if (MyApplication.fromPlayStore) {
            AdLoader adLoader = builder.build();
            Bundle extras = new Bundle();
            AdRequest request =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
            adLoader.loadAd(request);
        }
    }


    /**
     * Registers each asset view by id, then fills it. The headline is cast and set with no null
     * check, so the layout needs a TextView with id primary. A missing body or call to action
     * makes its view INVISIBLE, keeping its space, while a missing icon makes the icon view GONE.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.media_view));
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));
        adView.setStoreView(adView.findViewById(R.id.secondary));

        TextView headView = (TextView) adView.getHeadlineView();
        headView.setText(nativeAd.getHeadline());

        if (adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {

            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            TextView bodyView = (TextView) adView.getBodyView();
            bodyView.setText(nativeAd.getBody());

        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            TextView callToActionView = (TextView) adView.getCallToActionView();
            callToActionView.setText(nativeAd.getCallToAction());
        }

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        // Called after every asset view is registered, so the SDK binds the ad to them.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Uses GONE rather than INVISIBLE so the hidden media view takes no space.
     */
    public void setMediaViewVisible(boolean visible) {
        View view;
        if (visible) {
            view = nativeAdView.findViewById(R.id.media_view);
            view.setVisibility(View.VISIBLE);
        } else {
            view = nativeAdView.findViewById(R.id.media_view);
            view.setVisibility(View.GONE);
        }
    }

}

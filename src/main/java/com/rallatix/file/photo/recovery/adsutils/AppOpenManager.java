/*
 * Ties an app-open ad to the lifecycle of all the app's activities. The constructor registers for
 * lifecycle callbacks and starts the first load. The load callback keeps the ad in appOpenAd, or
 * clears it on failure. startedActivities counts started minus stopped activities, and only the
 * step from 0 to 1 shows the ad.
 */
package com.rallatix.file.photo.recovery.adsutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad at start and shows it when the app comes to the foreground, that is when
 * the first of its activities starts. A shown ad is used once; without a ready ad the next one is
 * loaded instead.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public final Application application;
    public AppOpenAd appOpenAd;
    /**
     * A new activity starts before the previous one stops, so moving between screens keeps this
     * count above 0 and shows nothing. Only a return from the background starts again from 0.
     */
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        AppOpenAd.load(
                application,
                "YOUR_APP_OPEN_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment compares the old count. With 0 started, 0 > 0 is false, so the ad
        // path runs with the count already at 1.
        if (startedActivities++ > 0) {
            return;
        }
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                fetchAd();
            }
        });
        appOpenAd.show(activity);
        // Cleared right after show, so the same ad is never shown twice. The callback above loads
        // the next ad once this one is dismissed or fails to show.
        appOpenAd = null;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}

/*
 * At process start, reads which store installed the app and only for Play Store installs sets up
 * ads: it applies a request configuration with a test device list, initializes the Mobile Ads SDK
 * and creates the app-open ad manager. Other installs skip all of this, so fromPlayStore stays
 * false for them.
 */
package com.rallatix.file.photo.recovery.activity;

import android.app.Application;

import com.rallatix.file.photo.recovery.adsutils.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Static, so other code can read it; it is only ever set to true here.
     */
    public static boolean fromPlayStore;

    @Override
    public void onCreate() {
        super.onCreate();

        // The installer name can be null, for example when the app was installed from a file,
        // hence the null check before equals.
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        if (installer != null && installer.equals("com.android.vending")) {
            fromPlayStore = true;
        }
        if (fromPlayStore) {
            List<String> testDevices = Arrays.asList("EB8B6376A00F0D44318885841CD9224F");
            RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
            builder.testDeviceIds.clear();
            if (testDevices != null) {
                builder.testDeviceIds.addAll(testDevices);
            }
            // Built from the builder's child-directed and under-age tags plus the test IDs, then
            // applied before initialize so the first requests use it.
            RequestConfiguration requestConfiguration = new RequestConfiguration(builder.tagForChildDirectedTreatment, builder.tagForUnderAgeOfConsent, null, builder.testDeviceIds);
            MobileAds.setRequestConfiguration(requestConfiguration);
            MobileAds.initialize(this);
            new AppOpenManager(this);
        }
    }

}

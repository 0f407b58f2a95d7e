/*
 * Starts a new RecoverFilesActivity from MainActivity each time the ad reports it is closed, and
 * does not finish MainActivity, so back from that screen returns here.
 */
package com.rallatix.file.photo.recovery.activity;

import android.content.Intent;

import com.rallatix.file.photo.recovery.activity.ui.RecoverFilesActivity;

import ads.AdCallback;

/**
 * Ad callback that opens RecoverFilesActivity only once onAdClosed fires.
 */
public class RecoverFilesNavigator implements AdCallback {

    public final MainActivity activity;

    public RecoverFilesNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, RecoverFilesActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Opens a full-screen slider over the paths in FileUtils.recoveredPaths, in list order, starting
 * at the path passed in the PATH_VIDEO intent extra.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import ads.InterstitialHelper;

import app.gallery.BaseToolbarActivity;

import com.rallatix.file.photo.recovery.R;

import java.util.ArrayList;

import util.FileUtils;

public class VideoSliderRecovered extends BaseToolbarActivity {
    public InterstitialHelper adHelper;
    public VideoSliderRecovered() {
        this.adHelper = new InterstitialHelper();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolBar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        ArrayList<String> pathList = new ArrayList();
        String path = this.getIntent().getStringExtra("PATH_VIDEO");
        int position = 0;
        adHelper.adManager.showNativeAd(this,null,2);
        adHelper.adManager.setMediaViewVisible(false);
        // The extra must be non-null because equals is called on it. With no match the slider
        // opens at index 0, and with duplicate paths the last match wins.
        for(int i = 0; i < FileUtils.recoveredPaths.size(); ++i) {
            String str = FileUtils.recoveredPaths.get(i);
            if (path.equals(str)) {
                position = i;
            }

            pathList.add(str);
        }

        this.setupSlider(pathList, "video", true, true, false, "Video-Slider", "#000000", null, position, false);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed to the same back handling as the system back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

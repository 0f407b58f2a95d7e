/*
 * Opens a full-screen slider over the videos collected by the scan, starting at the one whose path
 * came in the PATH_VIDEO intent extra. The paths are taken from the shared FileUtils.videoList
 * set, and the share icon is hidden for this slider.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ads.InterstitialHelper;

import app.gallery.BaseToolbarActivity;

import com.rallatix.file.photo.recovery.R;

import java.util.ArrayList;
import java.util.TreeSet;

import model.VideoItem;

import util.FileUtils;

public class VideoSliderDemo extends BaseToolbarActivity {
    public InterstitialHelper adHelper;
    public VideoSliderDemo() {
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
        // Slider order and position follow the TreeSet order of videoList. The extra must be
        // non-null because equals is called on it. With no match, the slider opens at the first
        // item.
        TreeSet<VideoItem> items = FileUtils.videoList;
        VideoItem[] videoItems = items.toArray(new VideoItem[items.size()]);
        for (int i = 0; i < FileUtils.videoList.size(); ++i) {
            VideoItem item = videoItems[i];
            // If several items share the path, the last match sets the start position.
            if (path.equals(item.path)) {
                position = i;
            }
            pathList.add(item.path);
        }

        this.findViewById(R.id.ivShare).setVisibility(View.GONE);
        this.setupSlider(pathList, "video", true, true, false, "Video-Slider", "#000000", null, position, true);
        adHelper.adManager.showNativeAd(this,null,2);
    }
    /**
     * The interstitial is requested after the superclass back handling, with no close callback.
     */
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialHelper.showInterstitialAd(this,null);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it also requests the
        // interstitial.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

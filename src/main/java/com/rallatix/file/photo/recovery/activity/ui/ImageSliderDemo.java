/*
 * Opens a full-screen slider over every path in the shared FileUtils.photoList set, in that set's
 * order, starting at the photo whose path came in the "PATH_PHOTO" intent extra. Back and the
 * toolbar home button both finish the screen and count toward an interstitial ad on every fourth
 * press.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import ads.InterstitialHelper;

import androidx.appcompat.widget.Toolbar;

import com.rallatix.file.photo.recovery.R;

import app.gallery.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.TreeSet;

import model.ImageItem;

import util.FileUtils;

public class ImageSliderDemo extends BaseToolbarActivity {

    /**
     * Static, so the count is shared by all instances for the life of the process; starting at 1
     * means the ad shows on the 4th, 8th and later multiples of four.
     */
    public static int adCounter = 1;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ArrayList<String> pathList = new ArrayList<>();
        String path = getIntent().getStringExtra("PATH_PHOTO");
        findViewById(R.id.ivShare).setVisibility(View.GONE);

        TreeSet<ImageItem> photos = FileUtils.photoList;
        ImageItem[] imageItems = photos.toArray(new ImageItem[photos.size()]);
        // position stays 0 when no item's path matches, so the slider then opens at the first
        // photo.
        int i = 0;
        int position = 0;
        while (i < FileUtils.photoList.size()) {
            ImageItem imageItem = imageItems[i];
            if (path.equals(imageItem.path)) {
                position = i;
            }
            pathList.add(imageItem.path);
            i++;
        }
        setupSlider(pathList, "image", true, true, false, "Image-Slider", "#000000", null, position, true);
    }
    public void onBackPressed() {
        super.onBackPressed();

        if (adCounter % 4 == 0) {
            InterstitialHelper.showInterstitialAd(ImageSliderDemo.this, null);
        }
        adCounter++;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button goes through onBackPressed, so it also advances the ad counter.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}

/*
 * Shows a full-screen image slider over the shared FileUtils.imagePaths list, opened at the image
 * whose path came in the PATH_PHOTO extra. The paths are copied into a new list, and the index of
 * the last matching path becomes the start position, or 0 if none match. setupSlider from the base
 * activity builds the slider.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import ads.InterstitialHelper;

import com.rallatix.file.photo.recovery.R;

import app.gallery.BaseToolbarActivity;

import java.util.ArrayList;

import util.FileUtils;

public class PhotoSliderRecovered extends BaseToolbarActivity {


    public InterstitialHelper adHelper = new InterstitialHelper();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        ArrayList<String> imgPaths = new ArrayList<>();
        String photoPath = getIntent().getStringExtra("PATH_PHOTO");
        int position = 0;
        // For example, with paths [a, b, c] and PATH_PHOTO set to b, the slider opens at position
        // 1.
        for (int i = 0; i < FileUtils.imagePaths.size(); i++) {
            String path = FileUtils.imagePaths.get(i);
            if (photoPath.equals(path)){
                position = i;
            }
            imgPaths.add(path);

        }


        setupSlider(imgPaths,"image",true,true,false,"Image-Slider","#000000",null,position,false);

        adHelper.adManager.showNativeAd(this, null, 2);
    }


    /**
     * The toolbar's home arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

}

/*
 * Settings screen that shows the storage path and current language and hides the rating row once
 * the user has rated. Privacy policy, rating, share and toolbar back all go to
 * SettingClickListener with codes 0 to 3; language opens SelectAppLanguageActivity, and a native
 * ad is shown through adHelper's AdManager.
 */
package com.rallatix.file.photo.recovery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.languages.SelectAppLanguageActivity;
import com.google.android.material.appbar.MaterialToolbar;

import ads.InterstitialHelper;
import app.ui.handlers.SettingClickListener;
import prefs.LanguageNames;
import prefs.PrefsHelper;
import util.AppConstants;

public class SettingActivity extends AppCompatActivity {

    /**
     * Used only for its adManager, which shows the native ad at the end of onCreate.
     */
    public InterstitialHelper adHelper = new InterstitialHelper();

    public View languageView;
    public View privacyPolicyView;
    public View ratingView;
    public View shareView;
    public TextView storagePathText;
    public MaterialToolbar toolbar;

    /**
     * Code given to the toolbar's back navigation, keeping it separate from the row codes 1 to 3.
     */
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        privacyPolicyView = findViewById(R.id.privacy_policy);
        ratingView = findViewById(R.id.ratting);
        languageView = findViewById(R.id.selectLanguage);
        shareView = findViewById(R.id.share);
        toolbar = findViewById(R.id.toolBar);
        storagePathText = findViewById(R.id.storagePath);

        // Same preferences file and "rated" key that MainActivity's ratingLauncher checks; it is
        // read once here, so a rating made while this screen is open shows only after it is
        // recreated.
        SharedPreferences pref = getSharedPreferences("share_prefs", Context.MODE_PRIVATE);
        boolean isRated = pref.getBoolean("rated", false);

        if (isRated) {
            // The parent is hidden rather than the row itself, so the whole container holding the
            // rating option disappears.
            View parentView = (View) ratingView.getParent();
            parentView.setVisibility(View.GONE);
        }

        storagePathText.setText(AppConstants.storagePath);
        toolbar.setNavigationOnClickListener(new SettingClickListener(this, DEFAULT_CODE));

        // Falls back to "en" when no language has been stored; the name is looked up from this
        // code.
        String language = PrefsHelper.getString(SettingActivity.this, "key.KEY_LANGUAGE", "en");
        TextView languageTextView = findViewById(R.id.tvLanguages);
        languageTextView.setText(LanguageNames.getLanguageName(language, language));

        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SelectAppLanguageActivity.class);
                // The "setting" extra tells SelectAppLanguageActivity it was opened from this
                // screen.
                intent.putExtra("setting", true);
                startActivity(intent);
            }
        });

        // One listener class handles all three rows, told apart by codes 1 to 3.
        privacyPolicyView.setOnClickListener(new SettingClickListener(this, 1));
        ratingView.setOnClickListener(new SettingClickListener(this, 2));
        shareView.setOnClickListener(new SettingClickListener(this, 3));

        adHelper.adManager.showNativeAd(this, null, 1);
    }
}

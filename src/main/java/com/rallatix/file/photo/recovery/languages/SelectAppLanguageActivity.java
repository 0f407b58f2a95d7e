/*
 * Shows the names in LanguageNames.NAMES and turns a tap into that entry's code. selectLanguage
 * stores the code, applies it and flags other screens through FileUtils.recreateNeeded.
 * applyLanguage is static, so the launcher can reapply the stored code before any layout loads.
 */
package com.rallatix.file.photo.recovery.languages;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallatix.file.photo.recovery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import prefs.LanguageNames;
import prefs.PrefsHelper;
import util.FileUtils;

/**
 * Lists the app's languages. A pick is stored under "key.KEY_LANGUAGE" and applied (the launcher
 * applies it again at each start); open screens recreate on resume, and the screen closes when
 * settings opened it ("setting" extra).
 */
public class SelectAppLanguageActivity extends AppCompatActivity {

    public ListView languageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // Codes and names are copied from the same map, so a row's position picks the right code
        // only while keySet and values list entries in the same order.
        List<String> codes = new ArrayList<>(LanguageNames.NAMES.keySet());
        languageList = findViewById(R.id.languageList);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(LanguageNames.NAMES.values())));
        languageList.setOnItemClickListener((parent, view, position, id) -> selectLanguage(codes.get(position)));
    }

    public void selectLanguage(String code) {
        PrefsHelper.setString(this, "key.KEY_LANGUAGE", code);
        applyLanguage(this, code);
        // Set so that screens already open can see on resume that their texts are in the old
        // language.
        FileUtils.recreateNeeded = true;
        if (getIntent().getBooleanExtra("setting", false)) {
            finish();
        }
    }

    /** Makes the language of this code the app's: screens opened next show their texts in it. */
    public static void applyLanguage(Context context, String code) {
        Locale locale = new Locale(code);
        // This also changes default formatting, for example the date that InfoDialog formats with
        // DateFormat.
        Locale.setDefault(locale);
        // The application's resources are updated, not only this activity's, so the choice reaches
        // every screen created later.
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

/*
 * Exercises the settings screen. The rate row hides once rated is stored, the share, rate and
 * privacy rows start their intents, and the toolbar's button closes the screen. A language pick
 * carries over to later screens and to a new start. The feedback screen refuses empty text and
 * mails typed text with device details. Screens are rebuilt whenever a test needs stored prefs or
 * language read again at setup.
 */
package com.rallatix.file.photo.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.rallatix.file.photo.recovery.activity.SettingActivity;
import com.rallatix.file.photo.recovery.activity.SplashActivity;
import com.rallatix.file.photo.recovery.easy_feedback.FeedbackActivity;
import com.rallatix.file.photo.recovery.languages.SelectAppLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import prefs.LanguageNames;
import util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void rateRowHidesOnceRated() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Visibility is checked on the row that holds ratingView, not on ratingView itself.
        assertEquals(View.VISIBLE, ((View) settings.ratingView.getParent()).getVisibility());
        // commit writes synchronously, and the new activity below reads the flag again during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("rated", true).commit();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, ((View) settings.ratingView.getParent()).getVisibility());
    }

    @Test
    public void rowsShareRatePrivacyAndClose() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.shareView.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser; the inner intent sits under EXTRA_INTENT, and
        // its text carries the store details path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.rallatix.file.photo.recovery"));

        settings.ratingView.performClick();
        assertEquals("market://details?id=com.rallatix.file.photo.recovery",
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.privacyPolicyView.performClick();
        // Only the scheme of the privacy page is checked.
        assertEquals("https", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        // The toolbar's navigation button is an ImageButton child without an id here, so every
        // ImageButton child is clicked to reach it.
        for (int i = 0; i < settings.toolbar.getChildCount(); i++) {
            if (settings.toolbar.getChildAt(i) instanceof ImageButton) {
                settings.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pickedLanguageShowsOnTheNextScreensAndAgainAfterANewStart() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("English", ((TextView) settings.findViewById(R.id.tvLanguages)).getText().toString());
        settings.languageView.performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        SelectAppLanguageActivity languages = Robolectric.buildActivity(SelectAppLanguageActivity.class, open).setup().get();
        ListView list = languages.languageList;
        // The position of "fr" in the key order of LanguageNames.NAMES is used as the list
        // position, so the list is expected to follow that order.
        int french = new ArrayList<>(LanguageNames.NAMES.keySet()).indexOf("fr");
        list.performItemClick(null, french, french);
        // A pick closes the picker and sets recreateNeeded, which screens read on resume.
        assertTrue(languages.isFinishing() && FileUtils.recreateNeeded);
        FileUtils.recreateNeeded = false; // static: other screens' tests read it on resume

        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A newly built settings screen shows the French name and translated row texts.
        assertEquals("Français", ((TextView) settings.findViewById(R.id.tvLanguages)).getText().toString());
        assertEquals("Partager l'application", ((TextView) settings.shareView).getText().toString());

        // A new start begins in the device's language; the launcher applies the stored pick.
        RuntimeEnvironment.setQualifiers("en");
        // The default locale is reset together with the qualifiers, and the English check confirms
        // the resources switched back before the launcher runs.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("Share app", Robolectric.buildActivity(SettingActivity.class).setup().get().getString(R.string.share_app));
        // Access is denied so the splash stays on its allow button, whose text shows the language
        // applied.
        HomeScreenTest.setStorageAccess(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Autoriser l'accès", ((TextView) splash.allowButton).getText().toString());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Fichiers récupérés", home.getString(R.string.recovered_files));
    }

    @Test
    public void feedbackMailsTheTextAndRefusesAnEmptyOne() {
        // With with_info set, the mail text is expected to have device details after the typed
        // text.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("email", "feedback@mail.example").putExtra("with_info", true);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        // Empty text starts nothing and shows the feedback_empty toast.
        feedback.findViewById(R.id.btnSend).performClick();
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedbackText)).setText("Great app");
        feedback.findViewById(R.id.btnSend).performClick();
        // The mail is wrapped in a chooser. Its data is a bare mailto:, and the address travels in
        // EXTRA_EMAIL.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Great app") && text.contains("SDK 35"));
    }
}

/*
 * Handles settings-screen clicks by type: 0 closes the screen, 1 opens the privacy policy page in
 * a browser, 2 opens the app's store listing, and any other type shares a recommendation text
 * through a chooser.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.SettingActivity;

import java.util.Objects;

public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Activity activity = this.activity;
                // finish closes the settings screen and returns to the previous screen in the
                // task.
                activity.finish();
                return;
            case 1:
                Activity activity2 = this.activity;
                Objects.requireNonNull(activity2);
                try {
                    // With no activity able to show the page, the exception is caught and the
                    // click does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                    activity2.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    return;
                }
            case 2:
                Activity activity3 = this.activity;
                Objects.requireNonNull(activity3);
                try {
                    // The market scheme is tried first; if nothing handles it, the web listing
                    // opens, and a failure there is not caught.
                    activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity3.getPackageName())));
                    return;
                } catch (ActivityNotFoundException unused2) {
                    activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity3.getPackageName())));
                    return;
                }
            default:
                Activity activity4 = this.activity;
                Objects.requireNonNull(activity4);
                try {
                    // Subject is the app name and the body a recommendation with the store link;
                    // any exception while sharing is swallowed, so the click then does nothing.
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("text/plain");
                    intent2.putExtra(Intent.EXTRA_SUBJECT, activity4.getString(R.string.app_name_main));
                    intent2.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.rallatix.file.photo.recovery\n\n");
                    activity4.startActivity(Intent.createChooser(intent2, "choose one"));
                    return;
                } catch (Exception unused3) {
                    return;
                }
        }
    }
}

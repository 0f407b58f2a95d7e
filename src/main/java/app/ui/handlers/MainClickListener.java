/*
 * Routes main-screen clicks by the type fixed at construction. Type 0 shows an interstitial ad
 * with a RecoverFilesNavigator as its callback, while every other type asks the main activity for
 * storage permission tagged with a request number.
 */
package app.ui.handlers;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.rallatix.file.photo.recovery.activity.RecoverFilesNavigator;

import ads.InterstitialHelper;

import java.util.Objects;

public final class MainClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity activity = this.activity;
                Objects.requireNonNull(activity);
                InterstitialHelper.showInterstitialAd(activity, new RecoverFilesNavigator(activity));
                return;
            case 1:
                MainActivity activity2 = this.activity;
                // Types 1 to 3 pass their own number; default covers every other type and passes
                // 4, so an unlisted type such as 9 acts like 4.
                activity2.requestStoragePermission(1);
                return;
            case 2:
                MainActivity activity3 = this.activity;
                activity3.requestStoragePermission(2);
                return;
            case 3:
                MainActivity activity4 = this.activity;
                activity4.requestStoragePermission(3);
                return;
            default:
                MainActivity activity5 = this.activity;
                activity5.requestStoragePermission(4);
                return;
        }
    }
}

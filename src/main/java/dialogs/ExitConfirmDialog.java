/*
 * The owning screen passes in the ad helper, and the native ad is requested as soon as the layout
 * is set.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.ui.GoodbyeActivity;

import ads.InterstitialHelper;

/**
 * Asked on back from the home screen, with a native ad. Stay closes the dialog; leave opens the
 * goodbye screen and finishes the activity.
 */
public class ExitConfirmDialog extends Dialog {

    public final Activity activity;
    public final InterstitialHelper adHelper;

    public ExitConfirmDialog(Activity activity, InterstitialHelper adHelper) {
        super(activity);
        this.activity = activity;
        this.adHelper = adHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        adHelper.adManager.showNativeAd(activity, this, 3);
        findViewById(R.id.btnStay).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnLeave).setOnClickListener(v -> {
            // Dismissed before finishing, so the dialog's window is not left attached to a
            // finishing activity.
            dismiss();
            // The goodbye screen starts first, then the home activity finishes, so back from
            // goodbye does not return to home.
            activity.startActivity(new Intent(activity, GoodbyeActivity.class));
            activity.finish();
        });
    }
}

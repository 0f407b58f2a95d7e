/*
 * Keeps what it needs until onCreate, which sets the layout and fills in the path text and the ad.
 * The activity is kept to format the string and to host the ad.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallatix.file.photo.recovery.R;

import ads.InterstitialHelper;

/**
 * Tells where the restored files were copied, with an OK button that closes it and a slot for the
 * native ad of the screen's InterstitialHelper.
 */
public class RestoreDialog extends Dialog {
    public final Activity activity;
    public final String title;
    public final String path;
    public final InterstitialHelper interstitialHelper;

    public RestoreDialog(Activity activity, String title, String path, InterstitialHelper interstitialHelper) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.path = path;
        this.interstitialHelper = interstitialHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_restore);
        setTitle(title);
        ((TextView) findViewById(R.id.tvPath)).setText(activity.getString(R.string.restored_to, path));
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only closes this dialog; the screen behind stays as it is.
                dismiss();
            }
        });
        // Called after setContentView, so the dialog handed over already holds its layout.
        interstitialHelper.adManager.showNativeAd(activity, this, 3);
    }
}

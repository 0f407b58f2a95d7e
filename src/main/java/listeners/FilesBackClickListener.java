/*
 * Keeps the activity it was built with and finishes it on click; nothing is saved or cleaned up
 * here.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar back arrow of the recovered-files screen: closes it.
 */
public class FilesBackClickListener implements View.OnClickListener {
    public final Activity activity;

    public FilesBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

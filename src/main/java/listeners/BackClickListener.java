/*
 * Holds the photo screen and finishes it on click. Nothing else is done here, so any cleanup is
 * left to the activity's own lifecycle.
 */
package listeners;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;

/**
 * Closes the photo screen from the toolbar's navigation icon; onDestroy then cancels the scan.
 */
public class BackClickListener implements View.OnClickListener {
    public final PhotoActivity2 activity;

    public BackClickListener(PhotoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

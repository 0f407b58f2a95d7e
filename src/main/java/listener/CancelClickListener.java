/*
 * Calls clearSelection on the photo screen it was built with; the clicked view is not used.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity;

/**
 * Cancel of the photo screen: clears the selection.
 */
public class CancelClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public CancelClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
    }
}

/*
 * Puts "restore" in the photo screen's pendingAction before handleAction. That call takes no
 * argument and acts on the stored value.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity;

/**
 * Restore button of the photo screen: runs its restore action on the selected photos.
 */
public class RestoreClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public RestoreClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = "restore";
        activity.handleAction();
    }
}

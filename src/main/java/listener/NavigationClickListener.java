/*
 * Sets the photo screen's pendingAction to "back", then calls handleAction, which takes its choice
 * from that field, not from an argument.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity;

/**
 * Toolbar navigation of the photo screen: runs its back action.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public NavigationClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = "back";
        activity.handleAction();
    }
}

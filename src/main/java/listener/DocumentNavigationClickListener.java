/*
 * Stores "back" in the document screen's action field, then calls handleAction. That call takes no
 * argument, so it depends on the field being set first.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew;

/**
 * Toolbar navigation of the document screen: runs its back action.
 */
public class DocumentNavigationClickListener implements View.OnClickListener {
    public final DocumentActivityNew activity;

    public DocumentNavigationClickListener(DocumentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.action = "back";
        activity.handleAction();
    }
}

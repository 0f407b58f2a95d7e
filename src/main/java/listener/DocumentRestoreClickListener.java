/*
 * Writes "restore" to the document screen's action field before handleAction. That call reads no
 * argument, only the stored action.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew;

/**
 * Restore button of the document screen: runs its restore action on the selected files.
 */
public class DocumentRestoreClickListener implements View.OnClickListener {
    public final DocumentActivityNew activity;

    public DocumentRestoreClickListener(DocumentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.action = "restore";
        activity.handleAction();
    }
}

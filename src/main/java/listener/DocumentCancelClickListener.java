/*
 * Passes its screen to DocumentActivityNew's static resetSelectionAfterRestore, so cancel resets
 * the selection the same way the end of a restore does.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew;

/**
 * Cancel of the document screen: clears the selection.
 */
public class DocumentCancelClickListener implements View.OnClickListener {
    public final DocumentActivityNew activity;

    public DocumentCancelClickListener(DocumentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DocumentActivityNew.resetSelectionAfterRestore(activity);
    }
}

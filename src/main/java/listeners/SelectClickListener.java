/*
 * Puts a photo or document screen into selection mode. It redraws the screen's whole list so every
 * tile can show its selection state, then hides Select and shows Cancel in its place.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;

import app.ui.RecoverButtonUpdater;

/**
 * Enters selection mode: refreshes the list and swaps Select for Cancel. Only the photo screen
 * keeps a selection flag, the shared RecoverButtonUpdater one.
 */
public class SelectClickListener implements View.OnClickListener {
    public final Activity activity;

    public SelectClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof PhotoActivity2) {
            PhotoActivity2 photoActivity2 = (PhotoActivity2) activity;
            // The flag is static, so every photo screen and adapter sees it at once, and it stays
            // set until other code clears it.
            RecoverButtonUpdater.selectionActive = true;
            // notifyDataSetChanged rebinds every row, so all visible tiles switch to selection
            // mode together and not just the one that was touched.
            photoActivity2.adapter.notifyDataSetChanged();
            photoActivity2.selectButton.setVisibility(View.GONE);
            photoActivity2.cancelButton.setVisibility(View.VISIBLE);
        } else {
            // As in RestoreClickListener, any non-photo activity is cast here, so only the two
            // screens may be passed in.
            DocumentActivityNew2 documentActivity = (DocumentActivityNew2) activity;
            documentActivity.adapter.notifyDataSetChanged();
            documentActivity.selectButton.setVisibility(View.GONE);
            documentActivity.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}

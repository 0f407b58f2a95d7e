/*
 * Picks the reset by the activity's runtime type. A PhotoActivity2 gets its own resetSelection,
 * and any other activity is cast to DocumentActivityNew2.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;

/**
 * Clears the selection of the photo or document screen it was made for.
 */
public class CancelClickListener implements View.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only these two screen types may be passed in; any other fails the cast when clicked.
        if (activity instanceof PhotoActivity2) {
            ((PhotoActivity2) activity).resetSelection();
        } else {
            ((DocumentActivityNew2) activity).resetSelection();
        }
    }
}

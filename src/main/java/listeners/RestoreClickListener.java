/*
 * Used by both result screens: it writes "restore" into the screen's action field and then calls
 * handleAction, which takes no arguments and so can only learn the choice from that field.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;

/**
 * Restores the selection of the photo or document screen: the action is stored on the screen
 * before its handleAction runs.
 */
public class RestoreClickListener implements View.OnClickListener {
    public final Activity activity;

    public RestoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Anything that is not a PhotoActivity2 is cast to DocumentActivityNew2, so only these two
        // screens may be passed in; any other Activity throws ClassCastException on the first
        // click.
        if (activity instanceof PhotoActivity2) {
            PhotoActivity2 photoActivity2 = (PhotoActivity2) activity;
            photoActivity2.action = "restore";
            photoActivity2.handleAction();
        } else {
            DocumentActivityNew2 documentActivity = (DocumentActivityNew2) activity;
            documentActivity.action = "restore";
            documentActivity.handleAction();
        }
    }
}

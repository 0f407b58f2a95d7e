/*
 * Sets the document screen's action field to "back" and then calls its handleAction, the same
 * entry point the restore listener uses.
 */
package listeners;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;

/**
 * The toolbar's navigation icon of the document screen: the same "back" action as the Back key,
 * which cancels the scan and closes the screen.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final DocumentActivityNew2 activity;

    public NavigationClickListener(DocumentActivityNew2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // handleAction takes no arguments, so this field must be written first; it is the only way
        // the choice reaches that method.
        activity.action = "back";
        activity.handleAction();
    }
}

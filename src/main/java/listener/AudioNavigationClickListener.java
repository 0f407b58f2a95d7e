/*
 * Writes "back" to the screen's action field, then calls handleAction. That call takes no
 * argument, so the field must be set first.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.AudioActivityNew;

/**
 * Toolbar navigation of the audio screen: runs its back action.
 */
public class AudioNavigationClickListener implements View.OnClickListener {
    public final AudioActivityNew activity;

    public AudioNavigationClickListener(AudioActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.action = "back";
        activity.handleAction();
    }
}

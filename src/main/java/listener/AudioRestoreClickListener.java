/*
 * Stores "restore" in the screen's action field before handleAction. That call takes no argument
 * and acts on whatever action is stored.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.AudioActivityNew;

/**
 * Restore button of the audio screen: runs its restore action on the selected files.
 */
public class AudioRestoreClickListener implements View.OnClickListener {
    public final AudioActivityNew activity;

    public AudioRestoreClickListener(AudioActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.action = "restore";
        activity.handleAction();
    }
}

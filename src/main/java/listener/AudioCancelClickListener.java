/*
 * Passes the screen it was built with to the static resetSelectionAfterRestore, the same reset
 * that runs after a restore.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.AudioActivityNew;

/**
 * Cancel of the audio screen: clears the selection.
 */
public class AudioCancelClickListener implements View.OnClickListener {
    public final AudioActivityNew activity;

    public AudioCancelClickListener(AudioActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AudioActivityNew.resetSelectionAfterRestore(activity);
    }
}

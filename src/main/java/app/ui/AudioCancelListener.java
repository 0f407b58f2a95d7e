/*
 * Click listener that clears the current selection on the given audio screen by calling its
 * resetSelection.
 */
package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;

public class AudioCancelListener implements View.OnClickListener {
    public final AudioActivityNew2 activity;

    public AudioCancelListener(AudioActivityNew2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetSelection();
    }
}

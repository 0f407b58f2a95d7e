/*
 * Click listener that closes the given audio screen by calling finish on it when its view is
 * tapped.
 */
package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;

public class AudioFinishListener implements View.OnClickListener {
    public final AudioActivityNew2 activity;

    public AudioFinishListener(AudioActivityNew2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

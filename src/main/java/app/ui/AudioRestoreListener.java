package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;

public class AudioRestoreListener implements View.OnClickListener {
    public final AudioActivityNew2 activity;

    public AudioRestoreListener(AudioActivityNew2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The action is stored on the activity before handleAction runs.
        activity.action = "restore";
        activity.handleAction();
    }
}

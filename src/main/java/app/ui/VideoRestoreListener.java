/*
 * Click listener that stores the restore action in the video screen's pendingAction before running
 * handlePendingAction, which then reads it.
 */
package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;

public class VideoRestoreListener implements View.OnClickListener {
    public final VideoActivity2 activity;

    public VideoRestoreListener(VideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = "restore";
        activity.handlePendingAction();
    }
}

/*
 * Writes "restore" to the video screen's action field before performAction. That call reads the
 * stored action, not an argument.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.VideoActivity;

/**
 * Restore button of the video screen: runs its restore action on the selected videos.
 */
public class VideoRestoreClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoRestoreClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.action = "restore";
        activity.performAction();
    }
}

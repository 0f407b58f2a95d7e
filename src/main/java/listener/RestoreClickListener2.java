package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.VideoActivity;

/**
 * Restore button of the video screen: runs its restore action on the selected videos.
 */
public class RestoreClickListener2 implements View.OnClickListener {
    public final VideoActivity activity;

    public RestoreClickListener2(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.action = "restore";
        activity.performAction();
    }
}

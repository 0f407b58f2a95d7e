/*
 * Sets the video screen's action field to "back", then calls performAction. That call takes no
 * argument, so the field must be set first.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.VideoActivity;

/**
 * Toolbar navigation of the video screen: runs its back action.
 */
public class VideoNavigationClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoNavigationClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.action = "back";
        activity.performAction();
    }
}

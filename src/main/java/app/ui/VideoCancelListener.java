/*
 * Click handler for the video screen's Cancel button, bound to one VideoActivity2.
 */
package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;

public class VideoCancelListener implements View.OnClickListener {
    /**
     * Needed only for the resetSelection call.
     */
    public final VideoActivity2 activity;

    public VideoCancelListener(VideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click only resets the selection on the activity.
        activity.resetSelection();
    }
}

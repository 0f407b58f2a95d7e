/*
 * Hands its screen to VideoActivity's static resetSelection; cancel keeps no state of its own.
 */
package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.VideoActivity;

/**
 * Cancel of the video screen: clears the selection.
 */
public class VideoCancelClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoCancelClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.resetSelection(activity);
    }
}

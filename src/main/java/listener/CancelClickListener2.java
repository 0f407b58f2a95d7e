package listener;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.VideoActivity;

/**
 * Cancel of the video screen: clears the selection.
 */
public class CancelClickListener2 implements View.OnClickListener {
    public final VideoActivity activity;

    public CancelClickListener2(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.resetSelection(activity);
    }
}

/*
 * Click listener that closes the given video screen by calling finish on it when tapped.
 */
package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;

public class VideoFinishListener implements View.OnClickListener {
    public final VideoActivity2 activity;

    public VideoFinishListener(VideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

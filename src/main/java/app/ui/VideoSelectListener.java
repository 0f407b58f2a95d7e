package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;

import video.VideoSelectionState;

public class VideoSelectListener implements View.OnClickListener {
    public final VideoActivity2 activity;

    public VideoSelectListener(VideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sets the shared VideoSelectionState flag, not RecoverButtonUpdater's, before calling the
        // adapter's notifyDataSetChanged() and swapping the buttons.
        VideoSelectionState.selectionActive = true;
        activity.adapter.notifyDataSetChanged();
        activity.tvSelect.setVisibility(View.GONE);
        activity.tvCancel.setVisibility(View.VISIBLE);
    }
}

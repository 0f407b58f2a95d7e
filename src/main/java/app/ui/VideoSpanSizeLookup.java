package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;

/**
 * Determines column span for each item in the grid.
 * Items whose view type is a multiple of 6 span 3 columns; all others span 1.
 */
public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final VideoActivity2 activity;

    @Override
    public int getSpanSize(int position) {
        // View type 0 is also a multiple of 6, so it spans 3 as well. Types such as 12 or 18 span
        // 3 too.
        if (activity.adapter.getItemViewType(position) % 6 == 0) {
            return 3;
        }
        return 1;
    }

    public VideoSpanSizeLookup(VideoActivity2 activity) {
        super();
        this.activity = activity;
    }
}

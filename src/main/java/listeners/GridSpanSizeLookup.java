/*
 * Tells a GridLayoutManager how many columns each adapter position fills, asking the photo
 * screen's adapter for that position's view type on every call, so the answer always follows the
 * adapter's current rows.
 */
package listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;

/**
 * Column span of each row of the photo grid: headers, whose view type is a multiple of 6, take
 * all 3 columns; photos take 1.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PhotoActivity2 activity;

    public GridSpanSizeLookup(PhotoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // View type 0 counts as well, since 0 % 6 is 0; a type of 7 leaves 1, so that row takes
        // one column.
        if (activity.adapter.getItemViewType(position) % 6 == 0) {
            return 3;
        }
        return 1;
    }
}

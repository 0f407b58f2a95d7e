/*
 * Recounts the video selection after a group header toggles its videos. Every VideoGroup's
 * selected flag is rewritten from its items and the whole grid is redrawn. The recover bar views
 * are then found by ID on the given activity and switched.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallatix.file.photo.recovery.R;

import model.VideoItem;

import java.util.ArrayList;
import java.util.Map;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The video grid: one VideoGroup per folder. Collects the selected videos across groups and
 * keeps the recover bar, its count and the Cancel/Select buttons in step with them.
 */
public class VideoAdapter extends SectionedRecyclerViewAdapter {

    /** Static like the photo flag; cleared below once nothing is selected. */
    public static boolean isSelectionMode;

    /**
     * Flattens the selected videos of all groups in group order. A group is marked selected when
     * all its videos are. The count goes into btnRestore; with none, the bar hides and selection
     * mode ends.
     */
    public ArrayList<VideoItem> collectSelected(Activity activity) {
        ArrayList<VideoItem> selectedItems = new ArrayList<>();
        for (Map.Entry<String, Section> entry : getSections().entrySet()) {
            // Every section must be a VideoGroup, or this cast throws ClassCastException.
            VideoGroup group = (VideoGroup) entry.getValue();
            int checkCount = 0;
            for (VideoItem item : group.items) {
                if (item.selected) {
                    selectedItems.add(item);
                    checkCount++;
                }
            }
            // Written on every call, not only on change; an empty group gives 0 == 0 and is marked
            // selected, while 2 of 3 selected gives false.
            group.selected = checkCount == group.items.size();
        }
        // Needed because the flags above change without any per-section notification, so tiles and
        // header icons would otherwise keep stale checks.
        notifyDataSetChanged();

        TextView btnRestore = activity.findViewById(R.id.btnRestore);
        if (selectedItems.size() > 0) {
            btnRestore.setText(String.format(activity.getString(R.string.recover_file), selectedItems.size()));
            activity.findViewById(R.id.llRecoverVideo).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tvSelect).setVisibility(View.GONE);
        } else {
            btnRestore.setText(activity.getString(R.string.recovery));
            activity.findViewById(R.id.llRecoverVideo).setVisibility(View.GONE);
            activity.findViewById(R.id.tvCancel).setVisibility(View.GONE);
            activity.findViewById(R.id.tvSelect).setVisibility(View.VISIBLE);
            // Only cleared here, never set; entering selection mode happens outside this method.
            isSelectionMode = false;
        }
        return selectedItems;
    }
}

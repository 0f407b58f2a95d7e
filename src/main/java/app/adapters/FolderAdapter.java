/*
 * Recounts the audio selection after any checkbox change in an AudioItem section. It walks the
 * sections, gathers the selected AudioFiles and re-binds only the headers whose all-selected state
 * flipped. It then sets the activity's restore label and its tvCancel and tvSelect2 views.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallatix.file.photo.recovery.R;

import app.collections.InsertionOrderedMap;

import model.AudioFile;

import java.util.ArrayList;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The audio list: one AudioItem section per folder.
 */
public class FolderAdapter extends SectionedRecyclerViewAdapter {

    /**
     * Collects the selected files of every section in display order, marks each section whose files
     * are all selected, and sets the restore button and the cancel and select views from the count.
     */
    public ArrayList<AudioFile> getSelectedFiles(Activity activity) {
        ArrayList<AudioFile> selected = new ArrayList<>();
        InsertionOrderedMap<String, Section> groups = getSections();
        for (int i = 0; i < groups.size(); i++) {
            // Every section must be an AudioItem, or this cast throws ClassCastException.
            AudioItem group = (AudioItem) groups.get(groups.keys.get(i));
            int checkCount = 0;
            for (AudioFile file : group.files) {
                if (file.selected) {
                    selected.add(file);
                    checkCount++;
                }
            }
            // An empty section gives 0 == 0 and counts as all selected, while 1 of 2 selected
            // gives false.
            boolean allSelected = checkCount == group.files.size();
            if (group.selectMode != allSelected) {
                group.selectMode = allSelected;
                // Re-binding only the changed sections keeps the header icon current without
                // redrawing rows.
                getNotifier(group).notifyChanged();
            }
        }
        TextView restoreButton = activity.findViewById(R.id.btnRestore);
        if (selected.size() > 0) {
            // With 3 files selected, the recover_file format is filled with 3; with none, the
            // plain recovery text replaces it.
            restoreButton.setText(String.format(activity.getString(R.string.recover_file), selected.size()));
            activity.findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tvSelect2).setVisibility(View.GONE);
        } else {
            restoreButton.setText(activity.getString(R.string.recovery));
            activity.findViewById(R.id.tvCancel).setVisibility(View.GONE);
            activity.findViewById(R.id.tvSelect2).setVisibility(View.VISIBLE);
        }
        return selected;
    }
}

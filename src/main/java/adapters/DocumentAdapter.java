/*
 * Recounts the document selection whenever a checkbox in a DocumentFolder changes. It walks the
 * adapter's sections and gathers the selected DocumentItems into a new list. It re-binds only the
 * section headers whose all-selected state flipped, then switches the activity's restore label and
 * its Cancel and Select views.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallatix.file.photo.recovery.R;

import app.collections.InsertionOrderedMap;

import model.DocumentItem;

import java.util.ArrayList;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The document list: one DocumentFolder section per modification date.
 */
public class DocumentAdapter extends SectionedRecyclerViewAdapter {

    /**
     * Collects the selected documents of every section in display order, marks each section whose
     * documents are all selected, and sets the restore button and the cancel and select views from
     * the count.
     */
    public ArrayList<DocumentItem> getSelectedItems(Activity activity) {
        ArrayList<DocumentItem> selected = new ArrayList<>();
        InsertionOrderedMap<String, Section> groups = getSections();
        for (int i = 0; i < groups.size(); i++) {
            // Every section must be a DocumentFolder; any other Section type added to this adapter
            // makes this cast throw ClassCastException.
            DocumentFolder group = (DocumentFolder) groups.get(groups.keys.get(i));
            int checkCount = 0;
            for (DocumentItem item : group.items) {
                if (item.selected) {
                    selected.add(item);
                    checkCount++;
                }
            }
            // A section with no documents gives 0 == 0 and so counts as fully selected, while a
            // section with 2 of 3 selected gives false.
            boolean allSelected = checkCount == group.items.size();
            if (group.checked != allSelected) {
                group.checked = allSelected;
                // Only a section whose flag changed is re-bound, so its header icon is redrawn
                // without refreshing every row.
                getNotifier(group).notifyChanged();
            }
        }
        TextView restoreButton = activity.findViewById(R.id.btnRestore);
        if (selected.size() > 0) {
            // With 4 documents selected, the recover_file format is filled with 4; with none, the
            // plain recovery text comes back.
            restoreButton.setText(String.format(activity.getString(R.string.recover_file), selected.size()));
            activity.findViewById(R.id.tvCancel2).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tvSelect2).setVisibility(View.GONE);
        } else {
            restoreButton.setText(activity.getString(R.string.recovery));
            activity.findViewById(R.id.tvCancel2).setVisibility(View.GONE);
            activity.findViewById(R.id.tvSelect2).setVisibility(View.VISIBLE);
        }
        return selected;
    }
}

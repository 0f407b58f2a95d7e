package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallatix.file.photo.recovery.R;

import model.ImageItem;

import java.util.ArrayList;
import java.util.Map;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * Collects selected photos across all sections, updates the recover button label,
 * and shows/hides the recover UI bar based on selection count.
 */
public class RecoverButtonUpdater extends SectionedRecyclerViewAdapter {

    /**
     * This flag is static, so every instance shares it. It is cleared below once nothing is
     * selected.
     */
    public static boolean selectionActive;

    /**
     * Scans all loaded sections for selected files, flattens them into a single list,
     * and updates the recover button/text/cancel UI accordingly.
     *
     * @param activity The host activity, used to find views
     * @return Flat list of all selected ImageItems across sections
     */
    public ArrayList<ImageItem> collectSelected(Activity activity) {
        int i;
        PhotoSectionAdapter section;
        ArrayList<ImageItem> selectedImageItems = new ArrayList<>();
        Map<String, Section> sections = getSections();
        // The keys are copied to an array so that i is the section's position in key order; that
        // index is what notifySectionChanged receives.
        String[] data = sections.keySet().toArray(new String[0]);
        int size = sections.size();
        for (i = 0; i < size; i++) {
            section = (PhotoSectionAdapter) sections.get(data[i]);
            int checkCount = 0;
            if (section != null) {
                for (ImageItem item : section.files) {
                    if (item.selected) {
                        selectedImageItems.add(item);
                        checkCount++;
                    } else {
                        // Any unselected file clears allSelected, so the section may refresh once for each
                        // unselected file.
                        section.allSelected = false;
                        notifySectionChanged(i);
                    }
                }
            }
            // An empty section has checkCount 0, equal to its size 0, so it is marked allSelected.
            if (section != null && checkCount == section.files.size()) {
                section.allSelected = true;
                notifySectionChanged(i);
            }
        }

        TextView tvRestore = activity.findViewById(R.id.tvRestore);
        String restoreFile = activity.getString(R.string.recover_file);
        // The count fills the recover_file format; for example, 3 selected files puts 3 into it.
        tvRestore.setText(String.format(restoreFile, selectedImageItems.size()));
        if (selectedImageItems.size() > 0) {
            activity.findViewById(R.id.llRecover).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tvSelect).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.llRecover).setVisibility(View.GONE);
            activity.findViewById(R.id.tvCancel).setVisibility(View.GONE);
            activity.findViewById(R.id.tvSelect).setVisibility(View.VISIBLE);
            // With nothing selected, the counted label is replaced by the plain recovery text.
            tvRestore.setText(activity.getString(R.string.recovery));
            // An empty selection also ends selection mode and calls notifyDataSetChanged().
            selectionActive = false;
            notifyDataSetChanged();
        }
        return selectedImageItems;
    }
}

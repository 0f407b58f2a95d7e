/*
 * Supplies the sectioned grid with one folder's header and its photo tiles through the Section
 * callbacks. The header shows the name, file count, expand arrow and a select-all box. Each tile
 * loads its image and wires its tap, check and long-press handlers. Selection lives in each
 * ImageItem's selected flag and in this section's allSelected flag. Every change goes through the
 * host adapter's collectSelected, which recomputes the count and header state.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.handlers.SelectionClickListener;

import model.ImageItem;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * One folder section of the photo grid: a header plus one tile per ImageItem. host must be a
 * PhotoActivity2, because the click handlers cast it to that.
 */
public final class PhotoSectionAdapter extends Section {

    /**
     * Declares no methods, so it carries no behaviour of its own.
     */
    public interface SectionHost {
    }

    public final SectionHost host;
    /**
     * The section's folder name, shown as the header title.
     */
    public final String folderName;
    /**
     * The list reference is kept as given, so the caller and this section see the same ImageItem
     * objects and selected flags.
     */
    public final List<ImageItem> files;
    /**
     * When false, getContentItemsTotal() reports zero items, so only the header stays visible.
     */
    public boolean expanded = true;
    /**
     * Toggled by the header check box, and set or cleared again by collectSelected after each
     * selection change.
     */
    public boolean allSelected = false;

    public PhotoSectionAdapter(String folderName, List<ImageItem> files, SectionHost host) {
        // buildConfig is static so that it can run inside the super() call.
        super(buildConfig());
        this.folderName = folderName;
        this.files = files;
        this.host = host;
    }

    private static SectionParameters buildConfig() {
        SectionParameters.Builder b = SectionParameters.builder();
        b.itemResourceId(R.layout.section_ex6_item);
        b.headerResourceId(R.layout.section_ex6_header);
        return b.build();
    }

    // Binds the folder header of the section.
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SectionHeaderHolder sh = (SectionHeaderHolder) holder;
        sh.title.setText(folderName);
        // The arrow points up while expanded and down while collapsed.
        sh.arrow.setImageResource(expanded
                ? R.drawable.ic_keyboard_arrow_up_black_18dp
                : R.drawable.ic_keyboard_arrow_down_black_18dp);
        // Counts every file even while collapsed, for example 12 followed by the files string for
        // twelve items.
        sh.totalCount.setText(files.size() + " " + sh.itemView.getContext().getString(R.string.files));
        if (allSelected) {
            sh.checkBox.setImageResource(R.drawable.ic_check);
        } else {
            sh.checkBox.setImageResource(R.drawable.ic_uncheck_grey);
        }
        sh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggles on allSelected. With 3 of 5 files selected, collectSelected
                // has left allSelected false, so one tap selects all 5.
                if (allSelected) {
                    allSelected = false;
                    for (ImageItem item : files) {
                        item.selected = false;
                    }
                } else {
                    allSelected = true;
                    for (ImageItem item : files) {
                        item.selected = true;
                    }
                }
                PhotoActivity2 photoActivity2 = (PhotoActivity2) host;
                photoActivity2.adapter.collectSelected(photoActivity2);
            }
        });

        // A tap anywhere else on the header goes to SelectionClickListener, with 1 as its second
        // argument.
        sh.root.setOnClickListener(new SelectionClickListener(this, 1));
    }

    // Binds one photo tile of the section.
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int index) {
        PhotoItemHolder ph = (PhotoItemHolder) holder;
        // index is the position within this section, not the flat list position.
        ImageItem item = files.get(index);

        // The icon is set from selected on every bind, so a recycled holder never keeps the
        // previous item's state.
        if (item.selected) {
            ph.checkMark.setImageResource(R.drawable.ic_check);
        } else {
            ph.checkMark.setImageResource(R.drawable.ic_uncheck);
        }
        try {
            Glide.with(holder.itemView.getContext())
                    .load("file://" + item.path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(300, 300)
                    .centerCrop()
                    .error(R.drawable.ic_error)
                    .into(ph.image);
        } catch (Exception e) {
        }

        // New listeners are attached on every bind, replacing those left from the holder's
        // previous item.
        ph.checkMark.setOnClickListener(new CheckToggleListener(this, holder, item, 0));
        ph.root.setOnClickListener(new ClickRouter(this, ph, 0));

        ph.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press only selects, never deselects. It then recounts and clicks tvSelect
                // programmatically.
                item.selected = true;
                PhotoActivity2 photoActivity2 = (PhotoActivity2) host;
                photoActivity2.adapter.collectSelected(photoActivity2);
                ((PhotoActivity2) host).findViewById(R.id.tvSelect).performClick();
                return true;
            }
        });
    }

    @Override
    public int getContentItemsTotal() {
        // For example, 12 files report 12 while expanded and 0 while collapsed.
        return expanded ? files.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View itemView) {
        return new SectionHeaderHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        return new PhotoItemHolder(itemView);
    }
}

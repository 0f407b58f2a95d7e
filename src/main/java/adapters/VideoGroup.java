/*
 * Binds one folder group of the video grid and turns header clicks into changes of
 * VideoItem.selected. The header check flips the group's selected flag, copies it to every video,
 * then asks the activity's adapter to recount. The recount rewrites selected from the items and
 * redraws the grid. Tile clicks are handed to CheckToggleListener and ClickRouter together with
 * this group, the holder and the item.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;

import app.ui.CheckToggleListener;
import app.ui.ClickRouter;
import app.ui.SectionHeaderHolder;
import app.ui.handlers.SelectionClickListener;

import model.VideoItem;

import video.VideoItemHolder;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * One folder group of the video grid: a header plus one tile per VideoItem. host must be a
 * VideoActivity2, because the click handlers cast it to that.
 */
public final class VideoGroup extends Section {

    /**
     * Holds no methods; host is only cast to VideoActivity2, so any other implementation fails at
     * the first header click.
     */
    public interface SelectionListener {
    }

    public final SelectionListener host;
    /** The group's folder name, shown as the header title. */
    public final String title;
    public final List<VideoItem> items;
    /** When false, getContentItemsTotal() reports zero items, so only the header stays visible. */
    public boolean expanded = true;
    /**
     * True when every video of the group is selected; collectSelected rewrites it from the items,
     * so assigning it alone does not last past the next recount.
     */
    public boolean selected = false;

    public VideoGroup(String title, List<VideoItem> items, SelectionListener host) {
        // buildConfig must be static because it runs as the super() argument, before any instance
        // field exists.
        super(buildConfig());
        this.title = title;
        this.items = items;
        this.host = host;
    }

    /** The photo grid's header and tile layouts serve the video grid too. */
    private static SectionParameters buildConfig() {
        SectionParameters.Builder b = SectionParameters.builder();
        b.itemResourceId(R.layout.section_ex6_item);
        b.headerResourceId(R.layout.section_ex6_header);
        return b.build();
    }

    // Binds the folder header of the group.
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SectionHeaderHolder sh = (SectionHeaderHolder) holder;
        sh.title.setText(title);
        sh.arrow.setImageResource(expanded
                ? R.drawable.ic_keyboard_arrow_up_black_18dp
                : R.drawable.ic_keyboard_arrow_down_black_18dp);
        sh.totalCount.setText(items.size() + " " + sh.itemView.getContext().getString(R.string.files));
        sh.checkBox.setImageResource(selected ? R.drawable.ic_check : R.drawable.ic_uncheck_grey);
        // Sets every video to the opposite of selected; the recount then recomputes selected.
        sh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before the loop so that each video takes the new value; for an empty
                // group, false becomes true, and the recount also gives true.
                selected = !selected;
                for (VideoItem item : items) {
                    item.selected = selected;
                }
                VideoActivity2 videoActivity2 = (VideoActivity2) host;
                // collectSelected ends with notifyDataSetChanged, so this header and every tile
                // rebind with the new state.
                videoActivity2.adapter.collectSelected(videoActivity2);
            }
        });
        sh.root.setOnClickListener(new SelectionClickListener(this, 4));
    }

    // Binds one video tile of the group.
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int index) {
        VideoItemHolder vh = (VideoItemHolder) holder;
        VideoItem item = items.get(index);
        vh.checkMark.setImageResource(item.selected ? R.drawable.ic_check : R.drawable.ic_uncheck);
        // A thumbnail that cannot start loading leaves the tile empty instead of stopping the bind.
        try {
            Glide.with(holder.itemView.getContext())
                    .load("file://" + item.path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(300, 300)
                    .centerCrop()
                    .error(R.drawable.ic_error)
                    .into(vh.image);
        } catch (Exception e) {
        }
        vh.checkMark.setOnClickListener(new CheckToggleListener(this, holder, item, 1));
        vh.root.setOnClickListener(new ClickRouter(this, vh, 3));
    }

    @Override
    public int getContentItemsTotal() {
        // Returning 0 hides the tiles while items keeps its contents and the header still counts
        // them.
        return expanded ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View itemView) {
        return new SectionHeaderHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        return new VideoItemHolder(itemView);
    }
}

// Stand-in for the sectioned RecyclerView adapter library, which is not served: one section of a
// SectionedRecyclerViewAdapter, an optional header row followed by getContentItemsTotal() item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    final int itemResourceId;
    final Integer headerResourceId;
    public final boolean hasHeader;

    public Section(SectionParameters params) {
        this.itemResourceId = params.itemResourceId;
        this.headerResourceId = params.headerResourceId;
        // Fixed when the section is built, while the library's Section can turn its header on and
        // off with setHasHeader.
        this.hasHeader = params.headerResourceId != null;
    }

    /**
     * Number of item rows, the header not counted.
     */
    public abstract int getContentItemsTotal();

    /**
     * Holder for a header view inflated from headerResourceId.
     */
    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    /**
     * Holder for an item view inflated from itemResourceId.
     */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * Binds the header.
     */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    /**
     * Binds the item at index within this section.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int index);

    /**
     * Rows this section takes in the adapter: the header, if any, plus the items.
     */
    final int rowCount() {
        // No footer, state or visibility is counted here, unlike the library's Section, which
        // weighs all three.
        return (hasHeader ? 1 : 0) + getContentItemsTotal();
    }
}

// Stand-in for the sectioned RecyclerView adapter library, which is not served: the notifier of
// one section, which maps positions within the section to the adapter's flat positions.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionAdapter {

    public final SectionedRecyclerViewAdapter adapter;
    public final Section group;

    public SectionAdapter(SectionedRecyclerViewAdapter adapter, Section group) {
        this.adapter = adapter;
        this.group = group;
    }

    /**
     * Flat position of the section's first row (its header when it has one).
     */
    public int getSectionPosition() {
        return adapter.getSectionPosition(group);
    }

    private int itemStart() {
        return getSectionPosition() + (group.hasHeader ? 1 : 0);
    }

    public void notifyItemInserted(int index) {
        adapter.notifyItemInserted(itemStart() + index);
    }

    /**
     * Every row of the section (its header and items) changed.
     */
    public void notifyChanged() {
        adapter.notifyItemRangeChanged(getSectionPosition(), group.rowCount());
    }

    public void notifyRangeRemoved(int index, int count) {
        adapter.notifyItemRangeRemoved(itemStart() + index, count);
    }

    public void notifyAllInserted() {
        adapter.notifyItemRangeInserted(itemStart(), group.getContentItemsTotal());
    }
}

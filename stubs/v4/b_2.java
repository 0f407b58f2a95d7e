// Stand-in for the sectioned RecyclerView adapter library, which is not served: the notifier of
// one section, which maps positions within the section to the adapter's flat positions.
package v4;

public class b_2 {

    public final d_2 adapter;
    public final a_2 group;

    public b_2(d_2 adapter, a_2 group) {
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
        adapter.notifyItemRangeInserted(itemStart(), group.a());
    }
}

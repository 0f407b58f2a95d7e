// Stand-in for the sectioned RecyclerView adapter library, which is not served: one section of a
// d_2 adapter, an optional header row followed by a() item rows.
package v4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a_2 {

    final int itemResourceId;
    final Integer headerResourceId;
    public final boolean hasHeader;

    public a_2(c_2 params) {
        this.itemResourceId = params.itemResourceId;
        this.headerResourceId = params.headerResourceId;
        this.hasHeader = params.headerResourceId != null;
    }

    /**
     * Number of item rows, the header not counted.
     */
    public abstract int a();

    /**
     * Holder for a header view inflated from headerResourceId.
     */
    public abstract RecyclerView.ViewHolder b(View view);

    /**
     * Holder for an item view inflated from itemResourceId.
     */
    public abstract RecyclerView.ViewHolder c(View view);

    /**
     * Binds the header.
     */
    public abstract void e(RecyclerView.ViewHolder holder);

    /**
     * Binds the item at index within this section.
     */
    public abstract void f(RecyclerView.ViewHolder holder, int index);

    /**
     * Rows this section takes in the adapter: the header, if any, plus the items.
     */
    final int rowCount() {
        return (hasHeader ? 1 : 0) + a();
    }
}

/*
 * Opens an InfoDialog with the path of the item on the pager's current page; any exception, such
 * as an index outside itemPaths, is swallowed and the click then does nothing visible.
 */
package app.gallery;

import android.view.View;

import dialog.InfoDialog;

import java.util.Objects;

public class InfoClickListener implements View.OnClickListener {
    public final BaseToolbarActivity owner;

    public InfoClickListener(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            BaseToolbarActivity owner = this.owner;
            int currentItem = owner.viewPager.getCurrentItem();
            Objects.requireNonNull(owner);
            new InfoDialog(owner, owner.itemPaths.get(currentItem)).show();
        } catch (Exception ignore) {
        }
    }
}

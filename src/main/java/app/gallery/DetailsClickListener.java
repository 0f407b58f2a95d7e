/*
 * Opens an ItemDialog for the page the owner's ViewPager shows, passing its path, the media type
 * and the item details; any exception while building or showing it is swallowed, so the click then
 * does nothing.
 */
package app.gallery;

import android.view.View;

import dialog.ItemDialog;

public class DetailsClickListener implements View.OnClickListener {
    public final BaseToolbarActivity owner;

    public DetailsClickListener(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            new ItemDialog(this.owner, this.owner.itemPaths.get(this.owner.viewPager
                    .getCurrentItem()), this.owner.mediaType,
                    this.owner.itemDetails)
                    .show();
        } catch (Exception unused) {
        }
    }
}

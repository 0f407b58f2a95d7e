/*
 * Moves the owner's pager one page back; ViewPager clamps the position, so on the first page the
 * request for -1 leaves it at 0.
 */
package app.gallery;

import android.view.View;

public class PreviousClickListener implements View.OnClickListener {
    public final BaseToolbarActivity owner;

    public PreviousClickListener(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int currentItem = owner.viewPager.getCurrentItem();
        owner.viewPager.setCurrentItem(currentItem - 1);
    }
}

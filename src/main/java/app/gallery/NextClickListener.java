/*
 * Moves the owner's pager one page forward; ViewPager clamps the position, so on the last page the
 * click has no effect.
 */
package app.gallery;

import android.view.View;

public class NextClickListener implements View.OnClickListener {
    public final BaseToolbarActivity owner;

    public NextClickListener(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int currentItem = owner.viewPager.getCurrentItem();
        owner.viewPager.setCurrentItem(currentItem + 1);
    }
}

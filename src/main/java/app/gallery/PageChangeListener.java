/*
 * For video galleries, starts playback on the page the ViewPager reports while scrolling or on
 * selection. It also re-applies the current item when the scroll state changes. For any other
 * media type every callback does nothing. A page is found by the tag "view" plus its position, and
 * its PlayerView and context go to BaseToolbarActivity.playVideoAt together with that position.
 */
package app.gallery;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rallatix.file.photo.recovery.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BaseToolbarActivity owner;

    public PageChangeListener(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    /**
     * ViewPager calls this repeatedly during a drag, with i being the leftmost visible page, so
     * playVideoAt can run many times for the same position.
     */
    @Override
    public void onPageScrolled(int i, float f, int i2) {
        if (this.owner.mediaType.equalsIgnoreCase("video")) {
            // The page for position i must already exist with this tag; for example, position 3
            // looks up "view3".
            View findViewWithTag = this.owner.viewPager.findViewWithTag("view" + i);
            PlayerView playerView = (PlayerView) findViewWithTag
                    .findViewById(R.id.video_view);
            Context context = findViewWithTag.getContext();
            BaseToolbarActivity.playVideoAt(owner, i, context, playerView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (this.owner.mediaType.equalsIgnoreCase("video")) {
            ViewPager viewPager = this.owner.viewPager;
            // Re-applies the current position on every state change (idle, dragging or settling).
            viewPager.setCurrentItem(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageSelected(int i) {
        if (this.owner.mediaType.equalsIgnoreCase("video")) {
            // Same lookup and playback as in onPageScrolled, for the position this callback receives.
            View findViewWithTag = this.owner.viewPager.findViewWithTag("view" + i);
            PlayerView playerView = (PlayerView) findViewWithTag
                    .findViewById(R.id.video_view);
            Context context = findViewWithTag.getContext();
            BaseToolbarActivity.playVideoAt(owner, i, context, playerView);
        }
    }
}

/*
 * Shows a list of image or video files one per page and wires up the buttons under the pager.
 * onCreate must run before setupSlider. setupSlider stores the paths, installs SliderPagerAdapter,
 * picks the start page, and attaches the page listener and button handlers. Image pages load their
 * file through Glide, while video pages only reveal their PlayerView. playVideoAt later moves the
 * single shared player onto the page in view and releases any previous one.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rallatix.file.photo.recovery.R;

import java.io.File;
import java.util.ArrayList;

import task.ImageRecoverTask;
import tasks.RestoreTask;

/**
 * Full-screen pager over a list of image or video paths, with previous, next, share, info, details
 * and recover buttons under it. Subclasses set up the toolbar and call setupSlider.
 */
public class BaseToolbarActivity extends AppCompatActivity {
    /**
     * Starts empty, so the pager shows no pages until setupSlider replaces it; the list it
     * receives is kept by reference, not copied.
     */
    public ArrayList<String> itemPaths = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Compared case-insensitively with "video"; any other value makes pages load as images.
     */
    public String mediaType;
    public String itemDetails;
    public RestoreTask restoreTask;
    public ImageRecoverTask imageRecoverTask;
    /** The one player of this screen, moved to the page that is shown. */
    public SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        viewPager = findViewById(R.id.viewPager);
    }

    public void setupSlider(ArrayList<String> paths, String mediaType, boolean showArrows,
                            boolean showInfo, boolean showDetails, String title,
                            String backgroundColor, String details, int position,
                            boolean showRecover) {
        this.itemPaths = paths;
        this.mediaType = mediaType;
        this.itemDetails = details;
        setTitle(title);
        // Color.parseColor throws IllegalArgumentException if backgroundColor is not a colour
        // string it accepts.
        viewPager.setBackgroundColor(Color.parseColor(backgroundColor));
        viewPager.setAdapter(new SliderPagerAdapter());
        // The start page is set before the listener joins: no page view exists yet, and the first
        // layout's scroll callback plays it.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // A hidden button still gets its listener, but GONE keeps it from being clicked.
        showButton(R.id.ivPrevious, showArrows, new PreviousClickListener(this));
        showButton(R.id.ivNext, showArrows, new NextClickListener(this));
        showButton(R.id.ivInfo, showInfo, new InfoClickListener(this));
        showButton(R.id.ivDetails, showDetails, new DetailsClickListener(this));
        showButton(R.id.tvRecover, showRecover, new RecoverClickListener(this));
        // Share has no visibility flag and stays as the layout sets it.
        findViewById(R.id.ivShare).setOnClickListener(new ShareClickListener(this));
    }

    public void showButton(int id, boolean show, View.OnClickListener listener) {
        // Every id passed here must exist in activity_slider, or findViewById returns null and
        // setVisibility throws.
        View button = findViewById(id);
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }

    /** Plays the video of the given page in its PlayerView, unless it is already playing there. */
    public static void playVideoAt(BaseToolbarActivity owner, int position, Context context,
                                   PlayerView playerView) {
        if (owner.player != null) {
            // The player is already attached to this page, so building a new one would restart
            // playback.
            if (playerView.getPlayer() == owner.player) {
                return;
            }
            // Only one player exists at a time; the old one is released before a new one takes its
            // place.
            owner.player.release();
        }
        owner.player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(owner.player);
        // position must index itemPaths, from 0 to size()-1, and the path is turned into a file
        // URI.
        owner.player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(owner.itemPaths.get(position)))));
        owner.player.prepare();
        owner.player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /** One page per path; each page is tagged "view" + position for PageChangeListener. */
    public class SliderPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return itemPaths.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_slider, container, false);
            // Page 2, for example, is tagged "view2".
            page.setTag("view" + position);
            ImageView imageView = page.findViewById(R.id.iv_image);
            if (mediaType.equalsIgnoreCase("video")) {
                imageView.setVisibility(View.GONE);
                // Video pages start without a player; playback waits until playVideoAt attaches
                // one.
                page.findViewById(R.id.video_view).setVisibility(View.VISIBLE);
            } else {
                // Glide is bound to the activity, so loads stop when the activity is destroyed.
                Glide.with(BaseToolbarActivity.this).load(new File(itemPaths.get(position)))
                        .into(imageView);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, which is also the key object it
            // returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}

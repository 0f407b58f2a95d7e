/*
 * Toggles the selection of one video in a nested grid when its check icon is tapped. It flips the
 * item's selected flag, swaps the icon between the check and uncheck drawables, and then calls the
 * group adapter's getSelectedVideos so the folder check states and the restore label are
 * recounted.
 */
package app.recovery.adapter;

import android.view.View;

import com.rallatix.file.photo.recovery.R;

import model.VideoItem;

import java.util.Objects;

public final class ItemCheckClickListener implements View.OnClickListener {
    public final VideoItemAdapter adapter;
    public final VideoItem[] items;
    public final int position;
    public final VideoItemAdapter.VideoItemViewHolder holder;

    @Override
    public final void onClick(View view) {
        VideoItemAdapter videoItemAdapter = this.adapter;
        VideoItem[] videoItems = this.items;
        int index = this.position;
        VideoItemAdapter.VideoItemViewHolder videoItemViewHolder = this.holder;
        Objects.requireNonNull(videoItemAdapter);
        // The array holds the same VideoItem objects as the adapter's set, so flipping the flag
        // here changes the shared item that getSelectedVideos reads next.
        if (videoItems[index].selected) {
            videoItemViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
            videoItems[index].selected = false;
        } else {
            videoItemViewHolder.checkIcon.setImageResource(R.drawable.ic_check);
            videoItems[index].selected = true;
        }
        videoItemAdapter.listener.getSelectedVideos();
    }

    public ItemCheckClickListener(VideoItemAdapter videoItemAdapter, VideoItem[] videoItems, int position, VideoItemAdapter.VideoItemViewHolder videoItemViewHolder) {
        this.adapter = videoItemAdapter;
        this.items = videoItems;
        this.position = position;
        this.holder = videoItemViewHolder;
    }
}

/*
 * Each instance stores owner, holder and item typed only as Object, and onClick casts them
 * according to kind. The caller must pass the matching types, or the cast throws
 * ClassCastException. Kinds 0 and 1 flip the item's selected flag and choose the icon from the new
 * value. They then call collectSelected on the host activity's adapter. Any other kind reads the
 * row's adapter position to index an array of videos.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.VideoSliderDemo;

import model.ImageItem;
import model.VideoItem;

import app.recovery.adapter.VideoItemAdapter;

import video.VideoItemHolder;
import adapters.VideoGroup;

/**
 * Toggles the selection of a photo or video item, updates its check icon and lets the
 * host activity recount the selection; for other kinds opens the video in the slider.
 */
public final class CheckToggleListener implements View.OnClickListener {

    /**
     * 0 means a photo tile in a folder section, 1 a video tile in a video group, and anything else
     * a video list row.
     */
    public final int kind;
    public final Object owner;
    public final Object holder;
    public final Object item;

    public CheckToggleListener(Object owner, RecyclerView.ViewHolder holder, Object item, int kind) {

        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int iconRes;
        switch (this.kind) {
            case 0:
                PhotoSectionAdapter photoSectionAdapter = (PhotoSectionAdapter) this.owner;
                PhotoItemHolder photoItemHolder = (PhotoItemHolder) this.holder;
                ImageItem imageItem = (ImageItem) this.item;
                // The flag is flipped before the icon is chosen, so a tile that was unselected now
                // shows ic_check.
                imageItem.selected = !imageItem.selected;
                if (!imageItem.selected) {
                    iconRes = R.drawable.ic_uncheck;
                } else {
                    iconRes = R.drawable.ic_check;
                }
                photoItemHolder.checkMark.setImageResource(iconRes);
                PhotoSectionAdapter.SectionHost sectionHost = photoSectionAdapter.host;
                // The section's host is cast to PhotoActivity2, and collectSelected on that
                // activity's adapter recounts the selection across all sections.
                PhotoActivity2 photoActivity2 = (PhotoActivity2) sectionHost;
                photoActivity2.adapter.collectSelected(photoActivity2);
                break;
            case 1:
                VideoGroup videoSectionAdapter = (VideoGroup) this.owner;
                VideoItemHolder videoItemHolder = (VideoItemHolder) this.holder;
                VideoItem videoItem = (VideoItem) this.item;
                videoItem.selected = !videoItem.selected;
                if (!videoItem.selected) {
                    iconRes = R.drawable.ic_uncheck;
                } else {
                    iconRes = R.drawable.ic_check;
                }
                videoItemHolder.checkMark.setImageResource(iconRes);
                // Same recount as the photo case, reached through the video group's host cast to
                // VideoActivity2.
                VideoGroup.SelectionListener sectionHost2 = videoSectionAdapter.host;
                ((VideoActivity2) sectionHost2).adapter.collectSelected((VideoActivity2) sectionHost2);
                break;
            default:
                VideoItemAdapter videoItemAdapter = (VideoItemAdapter) this.owner;
                VideoItemAdapter.VideoItemViewHolder videoItemViewHolder = (VideoItemAdapter.VideoItemViewHolder) this.holder;
                VideoItem[] videoItemArr = (VideoItem[]) this.item;
                // The position is read at click time, not bind time, so it follows rows that have
                // moved since binding. It indexes videoItemArr directly, so the row at position 3
                // opens videoItemArr[3].path.
                int position = videoItemViewHolder.getAdapterPosition();
                Intent intent = new Intent(videoItemAdapter.activity, VideoSliderDemo.class);
                // The slider activity learns which video to play only from the PATH_VIDEO extra.
                intent.putExtra("PATH_VIDEO", videoItemArr[position].path);
                videoItemAdapter.activity.startActivity(intent);
                break;
        }
    }
}

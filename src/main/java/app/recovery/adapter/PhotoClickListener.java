/*
 * Handles taps on a photo row from PhotoAdapter, choosing its action by which constructor built
 * it. The (adapter, holder, photos) form sets kind 0, which toggles the photo's selected flag and
 * icon and then calls the parent's getSelectedPhotos. The (adapter, photos, holder) form sets kind
 * 1, which starts ImageSliderDemo with the photo's path in the PATH_PHOTO extra.
 */
package app.recovery.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.ui.ImageSliderDemo;

import model.ImageItem;

import java.util.Objects;

public final class PhotoClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: PhotoAdapter uses kind 0 for the check icon and kind 1 for the
     * card.
     */
    public final int kind;
    public final PhotoAdapter adapter;
    public final PhotoAdapter.PhotoViewHolder holder;
    public final ImageItem[] photos;

    public PhotoClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder, ImageItem[] photos) {
        kind = 0;
        this.adapter = adapter;
        this.holder = holder;
        this.photos = photos;
    }

    public PhotoClickListener(PhotoAdapter adapter, ImageItem[] photos, PhotoAdapter.PhotoViewHolder holder) {
        kind = 1;
        this.adapter = adapter;
        this.photos = photos;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PhotoAdapter adapter1 = adapter;
                PhotoAdapter.PhotoViewHolder holder = this.holder;
                ImageItem[] photos = this.photos;
                Objects.requireNonNull(adapter1);
                // The position is read from the holder when the tap happens, not at bind time, but
                // it still indexes the array snapshot taken when this row was last bound.
                int position = holder.getAdapterPosition();
                boolean selected = photos[position].selected;
                ImageView checkIcon = holder.checkIcon;
                if (selected) {
                    checkIcon.setImageResource(R.drawable.ic_uncheck);
                    photos[position].selected = false;
                } else {
                    checkIcon.setImageResource(R.drawable.ic_check);
                    photos[position].selected = true;
                }
                adapter1.parent.getSelectedPhotos();
                return;
            default:
                PhotoAdapter sliderAdapter = adapter;
                ImageItem[] sliderPhotos = this.photos;
                PhotoAdapter.PhotoViewHolder sliderHolder = this.holder;
                Objects.requireNonNull(sliderAdapter);
                Intent intent = new Intent(sliderAdapter.activity, ImageSliderDemo.class);
                // Only the file path is passed to the new activity, under the PATH_PHOTO key.
                intent.putExtra("PATH_PHOTO", sliderPhotos[sliderHolder.getAdapterPosition()].path);
                sliderAdapter.activity.startActivity(intent);
        }
    }
}

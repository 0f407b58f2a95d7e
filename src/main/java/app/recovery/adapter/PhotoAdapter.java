/*
 * Shows the photos of one group, loading each thumbnail from its file path with Glide and marking
 * selection with a check or uncheck icon. The set is copied into an array on each bind, so
 * positions follow the TreeSet's order. Each row gets two PhotoClickListener instances that differ
 * only in argument order: the check icon's listener toggles the photo's selected flag and reports
 * to the PhotoGroupAdapter parent, and the card's listener opens the photo full screen.
 */
package app.recovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.view.SquareImageView;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import model.ImageItem;

import java.util.TreeSet;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public TreeSet<ImageItem> photos;
    public PhotoGroupAdapter parent;

    // Constructor
    public PhotoAdapter(Activity activity1, TreeSet<ImageItem> photos1, PhotoGroupAdapter parent1, boolean selectable) {
        activity = activity1;
        photos = photos1;
        parent = parent1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_photo_new, parent, false);
        return new PhotoViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageItem[] photos = this.photos.toArray(new ImageItem[this.photos.size()]);

        // A null entry leaves the holder showing whatever it was last bound with and attaches no
        // new listeners.
        if (photos[position] == null) {
            return;
        }
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

        if (photos[position].selected) {
            photoHolder.checkIcon.setImageResource(R.drawable.ic_check);
        } else {
            photoHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
        }

        try {
            Glide.with(activity)
                    .load("file://" + photos[position].path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(300, 300)
                    .centerCrop()
                    .error(R.drawable.ic_error)
                    .listener(null)
                    .into(photoHolder.photoView);
        } catch (Exception e) {
            Toast.makeText(activity, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        photoHolder.checkIcon.setOnClickListener(new PhotoClickListener(this, photoHolder, photos));
        photoHolder.cardLayout.setOnClickListener(new PhotoClickListener(this, photos, photoHolder));

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public SquareImageView photoView;
        public ImageView checkIcon;
        public RelativeLayout cardLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (SquareImageView) itemView.findViewById(R.id.iv_image);
            checkIcon = (ImageView) itemView.findViewById(R.id.isChecked);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.albumCardView);
        }
    }
}

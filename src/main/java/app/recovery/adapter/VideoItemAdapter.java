/*
 * Fills one folder's nested grid with video thumbnails and per-item check icons. On each bind it
 * copies the item set into an array in the set's iteration order, so position i is the i-th
 * element. The check icon gets an ItemCheckClickListener that toggles that element and reports
 * back to the owning VideoGroupAdapter. The card gets a CheckToggleListener built from the same
 * array.
 */
package app.recovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import model.VideoItem;
import app.ui.CheckToggleListener;

import com.rallatix.file.photo.recovery.R;

import java.util.TreeSet;

public class VideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the folder group's own set by reference, so the flags set through this grid are the
     * ones the group adapter counts.
     */
    public TreeSet<VideoItem> items = new TreeSet<>();
    public VideoGroupAdapter listener;
    public Activity activity;

    public VideoItemAdapter(Activity activity, TreeSet<VideoItem> items, VideoGroupAdapter listener){
        this.activity = activity;
        this.items = items;
       this.listener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_video_new, parent, false);

        return new VideoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rebuilt on each bind; with three items, position 2 reads the last one in iteration
        // order. The elements are the set's own objects, so the listeners below change shared
        // state.
        VideoItem[] mList = new VideoItem[items.size()];
        mList = items.toArray(mList);
        final VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;

        // The icon is set from the flag on every bind because a recycled holder keeps the icon it
        // last showed.
        if(mList[position].selected) {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_check);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
        }

        try {
            Glide.with(activity)
                    .load("file://" + mList[position].path)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .priority(Priority.HIGH)
                    .override(300, 300)
                    .centerCrop()
                    .error(R.drawable.ic_error)
                    .listener(null)
                    .into(viewHolder.thumbnail);

        } catch (Exception e) {
            Toast.makeText(activity, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        viewHolder.checkIcon.setOnClickListener(new ItemCheckClickListener(VideoItemAdapter.this, mList, position, viewHolder));
        // The card listener gets the whole array and the code 2 rather than a position.
        viewHolder.cardView.setOnClickListener(new CheckToggleListener(VideoItemAdapter.this, viewHolder, mList, 2));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class VideoItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView checkIcon;
        public RelativeLayout cardView;

        public VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_image);
            checkIcon = itemView.findViewById(R.id.isChecked);
            cardView = itemView.findViewById(R.id.albumCardView);
        }
    }
}

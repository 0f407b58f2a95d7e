/*
 * Lists recovered photo paths as a grid of thumbnails and opens the photo viewer when one is
 * tapped. Each bound cell loads its local file through Glide, scaled to 300 by 300 pixels and
 * center-cropped, with an error drawable if loading fails. It also gets an OpenMediaClickListener
 * of type 0, which reads the path back from paths by position.
 */
package app.recovery.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.rallatix.file.photo.recovery.R;

import java.util.ArrayList;

public class RecoveredPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String>paths = new ArrayList<>();
    /**
     * context shows toasts and lets the click listener start the viewer; activity ties each Glide
     * request to that activity's lifecycle.
     */
    public Context context;
    public Activity activity;

    public RecoveredPhotoAdapter(Context context, ArrayList<String> paths, Activity activity) {

        this.context = context;
        this.paths = paths;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_recovered, parent, false);

        return new RecoveredPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RecoveredPhotoViewHolder viewHolder = (RecoveredPhotoViewHolder) holder;

        // Only exceptions thrown while the request is built are caught and shown as a toast; a
        // file that fails to decode later shows the error drawable instead.
        try {
            Glide.with(activity)
                    .load("file://" + paths.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .priority(Priority.HIGH)
                    .override(300, 300)
                    .centerCrop()
                    .error(R.drawable.ic_error)
                    .listener(null)
                    .into(viewHolder.thumbnail);

        } catch (Exception e) {
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The position is fixed at bind time, so it must still be a valid index into paths when
        // the cell is tapped.
        viewHolder.itemView.setOnClickListener(new OpenMediaClickListener(RecoveredPhotoAdapter.this, position, 0));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class RecoveredPhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public RecoveredPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_image);
        }
    }
}

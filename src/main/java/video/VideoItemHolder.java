/*
 * Looks up a video tile's thumbnail and check-mark views once, when the holder is made, so each
 * later bind can reuse them for whatever video the row shows.
 */
package video;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

/**
 * Caches the views of one video tile: its thumbnail and its check mark.
 */
public final class VideoItemHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView image;
    public final ImageView checkMark;

    public VideoItemHolder(View itemView) {
        super(itemView);
        // The same object as the holder's itemView, kept under its own name.
        this.root = itemView;
        image = itemView.findViewById(R.id.iv_image);
        // findViewById returns null when the layout lacks the id, so the tile layout must hold
        // both iv_image and isChecked.
        checkMark = itemView.findViewById(R.id.isChecked);
    }
}

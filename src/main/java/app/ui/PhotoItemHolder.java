/*
 * Holds the views of one photo tile, the whole item as root plus the square image and the check
 * icon, each looked up once by id.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.view.SquareImageView;

public final class PhotoItemHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final SquareImageView image;
    public final ImageView checkMark;

    public PhotoItemHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        image = itemView.findViewById(R.id.iv_image);
        checkMark = itemView.findViewById(R.id.isChecked);
    }
}

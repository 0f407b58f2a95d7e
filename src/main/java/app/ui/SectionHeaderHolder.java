/*
 * Holds the views of a folder section header, each looked up once by id: title, expand arrow, file
 * count and select-all icon. The whole header is kept as root, which receives the header tap
 * listener.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView title;
    public final ImageView arrow;
    public final TextView totalCount;
    public final ImageView checkBox;

    public SectionHeaderHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        title = itemView.findViewById(R.id.tvTitle);
        arrow = itemView.findViewById(R.id.imgArrow);
        totalCount = itemView.findViewById(R.id.tvTotalFile);
        checkBox = itemView.findViewById(R.id.ivCheck);
    }
}

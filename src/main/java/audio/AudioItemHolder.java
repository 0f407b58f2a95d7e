/*
 * Holds the row's three views, looked up once when the holder is made, so binding a recycled row
 * only sets text and check state.
 */
package audio;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

/**
 * One audio row of a folder section: file name, size and its check box.
 */
public final class AudioItemHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView nameText;
    public final TextView sizeText;
    public final CheckBox checkBox;

    public AudioItemHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        // The file name goes into the view with id tvDate. The layout must hold all three ids, or
        // the matching field is null.
        nameText = itemView.findViewById(R.id.tvDate);
        sizeText = itemView.findViewById(R.id.tvSize);
        checkBox = itemView.findViewById(R.id.isChecked);
    }
}

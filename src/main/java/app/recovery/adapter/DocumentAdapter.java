/*
 * Shows the files of one document folder as rows with name, formatted size, a fixed file icon and
 * a checkbox. Rows follow the TreeSet's sort order because the set is copied into an array on
 * every bind. The row's listeners get that array and the position, with kind 1 selecting the
 * document branch of RecoveryClickListener and CheckChangeListener. Selection is stored in each
 * DocumentItem's selected flag, and CheckChangeListener reports each change to the
 * DocumentFolderAdapter passed in as parent.
 */
package app.recovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.bumptech.glide.Glide;

import model.DocumentItem;
import util.FileUtils;

import java.io.File;
import java.util.TreeSet;

public class DocumentAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide and toasts here, and by RecoveryClickListener to open a tapped document.
     */
    public Activity activity;
    public TreeSet<DocumentItem> files = new TreeSet<>();
    public DocumentFolderAdapter parent;

    // Constructor
    public DocumentAdapter(Activity activity, TreeSet<DocumentItem> photos, DocumentFolderAdapter parent) {
        this.activity = activity;
        this.files = photos;
        this.parent = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_document_new, parent, false);
        return new DocumentViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Array index equals adapter position because both follow the set's iteration order. The
        // copy costs O(n) for each bound row, and the listeners keep this snapshot, so they do not
        // see later changes to the set until the row is bound again.
        final DocumentItem[] documents = files.toArray(new DocumentItem[files.size()]);
        DocumentViewHolder viewHolder = (DocumentViewHolder) holder;
        String name = "" + (new File(documents[position].path)).getName();
        viewHolder.nameText.setText(name);
        viewHolder.sizeText.setText(FileUtils.formatSize(documents[position].size));
        // Holders are recycled, so the checkbox is set from the model on every bind, after the
        // earlier row's listener is removed so that it does not flip that row's flag.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (documents[position].selected) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // Set onClickListener method
        viewHolder.cardLayout.setOnClickListener(new RecoveryClickListener(this, documents, position, 1));

        viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, documents, position, viewHolder, 1));

        // Any exception thrown while starting the icon load is shown as a short toast instead of
        // ending the bind.
        try {
            Glide.with(activity).load(R.drawable.ic_file).into(viewHolder.iconView);
        } catch (Exception e) {
            Toast.makeText(activity, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText,sizeText;
        public ImageView iconView;
        public CheckBox checkBox;
        public RelativeLayout cardLayout;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tvDate);
            sizeText = (TextView) itemView.findViewById(R.id.tvSize);
            iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
            checkBox = (CheckBox) itemView.findViewById(R.id.isChecked);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.album_card);
        }
    }
}

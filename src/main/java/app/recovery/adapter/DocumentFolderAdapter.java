/*
 * Shows one row per document folder, each holding a nested list of that folder's files, and keeps
 * the activity's restore button and cancel view in step with the selection. Folder rows follow the
 * TreeMap's key order, and each bind builds a new DocumentAdapter for its folder with this adapter
 * as parent. When a checkbox in a nested list changes, getSelectedItems scans every folder for
 * selected items, then rewrites the restore label with the count and shows or hides the cancel
 * view.
 */
package app.recovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

import model.DocumentFolder;
import model.DocumentItem;

import java.util.ArrayList;
import java.util.TreeMap;

public class DocumentFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public TreeMap<String, DocumentFolder> folders;
    /**
     * Key snapshot that maps a row position to its folder key; it is rebuilt from the map on every
     * bind and on every getSelectedItems call.
     */
    public String[] keys;

    // Constructor
    public DocumentFolderAdapter(Activity activity1, TreeMap<String, DocumentFolder> folders1) {
        activity = activity1;
        folders = folders1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new DocumentFolderAdapter.DocumentFolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        keys = folders.keySet().toArray(new String[folders.size()]);
        DocumentFolderViewHolder folderViewHolder = (DocumentFolderViewHolder) holder;
        folderViewHolder.dateSizeText.setText(folders.get(keys[position]).name);
        folderViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        folderViewHolder.totalFileText.setText(folders.get(keys[position]).files.size() + " "
                + activity.getString(R.string.files));
        // A fresh layout manager and inner adapter are set on every bind, so a recycled holder
        // shows the newly bound folder's files rather than the list it held before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        folderViewHolder.innerList.setLayoutManager(layoutManager);
        folderViewHolder.innerList.setItemAnimator(new DefaultItemAnimator());

        folderViewHolder.innerList.setHasFixedSize(true);
        // Keeps up to 20 offscreen file rows of the nested list ready for reuse without rebinding.
        folderViewHolder.innerList.setItemViewCacheSize(20);
        DocumentAdapter photoAdapter = new DocumentAdapter(activity, folders.get(keys[position]).files, this);
        folderViewHolder.innerList.setAdapter(photoAdapter);
    }

    /**
     * Example: two folders with one and two selected files give a list of three, a restore label
     * formatted with 3 and a visible cancel view; with no selection or a null map the label gets 0
     * and the cancel view is GONE. The activity's layout must contain btnRestore and tvCancel,
     * since both are looked up and used without a null check.
     */
    public ArrayList<DocumentItem> getSelectedItems() {
        ArrayList<DocumentItem> list = new ArrayList<>();

        if (folders != null) {
            keys = folders.keySet().toArray(new String[folders.size()]);
            for (int folderIndex = 0; folderIndex < folders.size(); folderIndex++) {
                for (DocumentItem file : folders.get(keys[folderIndex]).files) {
                    if (file.selected)
                        list.add(file);
                }
            }
        }
        ((TextView) activity.findViewById(R.id.btnRestore)).setText(String.format(activity.getString(R.string.recover_file), list.size()));
        if (list.size() > 0) {
            activity.findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.tvCancel).setVisibility(View.GONE);
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class DocumentFolderViewHolder extends RecyclerView.ViewHolder {

        public TextView dateSizeText,totalFileText;
        public RecyclerView innerList;
        public ImageView checkIcon;

        public DocumentFolderViewHolder(View itemView) {
            super(itemView);

            dateSizeText = (TextView) itemView.findViewById(R.id.tvDateSize);
            totalFileText = (TextView) itemView.findViewById(R.id.tvTotalFile);
            innerList = (RecyclerView) itemView.findViewById(R.id.rvList);
            checkIcon = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }
}

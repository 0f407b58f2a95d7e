/*
 * Shows audio files grouped by folder as nested lists: each outer row names an AudioFolder and
 * holds its own RecyclerView of that folder's files. onBindViewHolder maps a row position to a
 * folder through keys, a snapshot of the TreeMap's keys in map order. The folders map and its
 * AudioFile objects are shared, so the inner adapters and getSelectedItems all see the same
 * selected flags.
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

import model.AudioFile;
import model.AudioFolder;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Outer list with one row per AudioFolder, in the TreeMap's key order. Each row hosts an inner
 * list of that folder's files. This adapter also updates the selection count on the activity's
 * restore button.
 */
public class AudioFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Must not be null for binding or getItemCount; only getSelectedItems checks for null.
     */
    public TreeMap<String, AudioFolder> folders;
    /**
     * Snapshot of the folder keys in the TreeMap's order, so keys[i] is the folder for row i; it
     * is refreshed on every bind and every recount.
     */
    public String[] keys;

    // Constructor
    public AudioFolderAdapter(Activity activity1, TreeMap<String, AudioFolder> folders1) {
        activity = activity1;
        folders = folders1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Folder rows use the item_video layout, which supplies tvDateSize, tvTotalFile, rvList
        // and ivCheck.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new AudioFolderAdapter.AudioFolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Keys are rebuilt on each bind so the position follows the current sorted key order.
        // getSelectedItems also overwrites this field.
        keys = folders.keySet().toArray(new String[folders.size()]);
        AudioFolderViewHolder folderViewHolder = (AudioFolderViewHolder) holder;

        // The folder row never shows its check icon.
        folderViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        // The folder's name, not a date or size, goes into the tvDateSize view.
        folderViewHolder.dateSizeText.setText((folders.get(keys[position])).name);
        folderViewHolder.totalFileText.setText((folders.get(keys[position])).files.size() + " "
                + activity.getString(R.string.files));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // A new layout manager and animator are set on every bind, including when the row is
        // recycled.
        folderViewHolder.innerList.setLayoutManager(layoutManager);
        folderViewHolder.innerList.setItemAnimator(new DefaultItemAnimator());

        folderViewHolder.innerList.setHasFixedSize(true);
        // Keeps up to 20 off-screen file rows of the inner list bound instead of recycling them.
        folderViewHolder.innerList.setItemViewCacheSize(20);
        // A new inner adapter is made on each bind and gets this adapter as its parent. Checkbox
        // changes in the inner list then call getSelectedItems here.
        AudioFilesAdapter photoAdapter = new AudioFilesAdapter(activity,
                folders.get(keys[position]).files, this);
        folderViewHolder.innerList.setAdapter(photoAdapter);
    }

    /**
     * Collects the selected files from every folder, in key order and then set order. Sets the
     * restore button text from recover_file with the count, for example 3 selected files gives the
     * format filled with 3. The cancel view shows only when the count is above 0. With null
     * folders the count is 0 and cancel is hidden.
     */
    public ArrayList<AudioFile> getSelectedItems() {
        ArrayList<AudioFile> list = new ArrayList<>();
        if (folders != null) {
            // Refreshed here too, so the scan sees folders added since the last bind.
            keys = folders.keySet().toArray(new String[folders.size()]);
            for (int folderIndex = 0; folderIndex < folders.size(); folderIndex++) {
                for (AudioFile file : folders.get(keys[folderIndex]).files) {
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

    public class AudioFolderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per view when the holder is made, so binding does no findViewById.
         */
        public TextView dateSizeText,totalFileText;
        public RecyclerView innerList;
        public ImageView checkIcon;

        public AudioFolderViewHolder(View itemView) {
            super(itemView);

            dateSizeText = (TextView) itemView.findViewById(R.id.tvDateSize);
            totalFileText = (TextView) itemView.findViewById(R.id.tvTotalFile);
            innerList = (RecyclerView) itemView.findViewById(R.id.rvList);
            checkIcon = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }
}

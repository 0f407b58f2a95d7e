/*
 * Shows videos grouped by folder key, one row per TreeMap entry in ascending key order. Each row
 * has a date, a file count, a folder check icon and a nested three-column grid driven by
 * VideoItemAdapter. Selection lives in the FolderGroup and VideoItem flags. Folder taps and item
 * taps both end in getSelectedVideos, which recounts every folder and updates btnRestore and
 * tvCancel in the activity, so both views must exist there.
 */
package app.recovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.FolderGroup;
import model.VideoItem;

import com.rallatix.file.photo.recovery.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class VideoGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TreeMap<String, FolderGroup> groups;
    public Activity activity;
    /**
     * Keys of groups in ascending order; position i reads the folder stored under dateKeys[i].
     */
    public String[] dateKeys;

    public VideoGroupAdapter(Activity activity, TreeMap<String, FolderGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);

        return new VideoGroupAdapter.VideoGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rebuilt on each bind, so with keys "a", "b" and "c" position 2 maps to folder "c".
        dateKeys = new String[groups.keySet().size()];
        dateKeys = groups.keySet().toArray(dateKeys);

        final FolderGroup group = groups.get(dateKeys[position]);
        final VideoGroupViewHolder viewHolder = (VideoGroupViewHolder) holder;
        viewHolder.dateSizeText.setText(group.date);
        viewHolder.totalFileText.setText(group.items.size()+" "+ activity.getString(R.string.files));
        if(group.selected) {
            viewHolder.checkImage.setImageResource(R.drawable.ic_check);
        } else {
            viewHolder.checkImage.setImageResource(R.drawable.ic_uncheck_grey);
        }
        viewHolder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The folder flag and all of its items' flags are set together; the recount below
                // then makes the folder icons match the item flags.
                if(group.selected){
                    group.selected = false;
                    for (VideoItem item : group.items){
                        item.selected = false;
                    }

                } else {
                    group.selected = true;
                    for (VideoItem item : group.items){
                        item.selected = true;
                    }

                }
                getSelectedVideos();
            }
        });



        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        viewHolder.itemsList.setLayoutManager(layoutManager);
        viewHolder.itemsList.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // grid's own size.
        viewHolder.itemsList.setHasFixedSize(true);
        viewHolder.itemsList.setItemViewCacheSize(20);

        // Passing this adapter as the listener is what lets ItemCheckClickListener call
        // getSelectedVideos here after each item toggle.
        VideoItemAdapter videoAdapter = new VideoItemAdapter(activity, group.items, this);
        viewHolder.itemsList.setAdapter(videoAdapter);

    }

    @Override
    public int getItemCount() {

        return groups.size();
    }

    public class VideoGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView dateSizeText;
        public TextView totalFileText;
        public RecyclerView itemsList;
        public ImageView checkImage;

        public VideoGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            dateSizeText = itemView.findViewById(R.id.tvDateSize);
            totalFileText = itemView.findViewById(R.id.tvTotalFile);
            itemsList = itemView.findViewById(R.id.rvList);
            checkImage = itemView.findViewById(R.id.ivCheck);
        }
    }


    /**
     * Collects the selected videos from all folders in key order. A folder ends checked only when
     * its selected count equals its size. For example, with 4 items of which 4 are selected, 4 are
     * added and the folder is checked. With 4 items of which 1 is selected, the folder is
     * unchecked, and an empty folder counts as checked.
     */
    public ArrayList<VideoItem> getSelectedVideos(){
        ArrayList<VideoItem> mList = new ArrayList<>();
        if (groups != null) {
            dateKeys = new String[groups.keySet().size()];
            dateKeys = groups.keySet().toArray(dateKeys);
            for (int i = 0; i < groups.size(); i++){
                int selected = 0;
                for(VideoItem item : groups.get(dateKeys[i]).items){
                    if(item.selected) {
                        mList.add(item);
                        selected++;
                    } else {
                        groups.get(dateKeys[i]).selected = false;
                        notifyDataSetChanged();
                    }
                }
                if(selected == groups.get(dateKeys[i]).items.size()) {
                    groups.get(dateKeys[i]).selected = true;
                    notifyDataSetChanged();
                }
            }
        }

       ((TextView)activity.findViewById(R.id.btnRestore)).setText(String.format(activity.getString(R.string.recover_file), mList.size()));

        // Unlike the photo bar, only tvCancel is shown or hidden here; with no selection the label
        // goes back to the recovery string.
        if(mList.size() > 0) {
            activity.findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.tvCancel).setVisibility(View.GONE);
            ((TextView)activity.findViewById(R.id.btnRestore)).setText(activity.getString(R.string.recovery));
            notifyDataSetChanged();
        }
        return mList;

    }
}

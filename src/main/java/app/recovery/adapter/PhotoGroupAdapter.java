/*
 * Shows photos grouped by folder key, one row per TreeMap entry in ascending key order. Each row
 * has a date label, a file count, a folder check icon and a nested three-column grid. Selection
 * lives in the shared PhotoFolder and ImageItem flags. Tapping a folder icon sets all of that
 * folder's images, and getSelectedPhotos walks every folder to collect the selected images, work
 * out each folder's checked state and update the activity's restore bar. The activity must contain
 * tvRestore, tvCancel and llRecover.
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

import model.ImageItem;
import model.PhotoFolder;

import com.rallatix.file.photo.recovery.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class PhotoGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public TreeMap<String, PhotoFolder> groups;
    public Activity activity;
    /**
     * Passed to each nested PhotoAdapter when a row is bound; getSelectedPhotos resets it to false
     * when nothing is selected.
     */
    public boolean allSelected = false;
    /**
     * One pool is shared by every nested grid, so cell views can be reused across folder rows.
     */
    public RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Keys of groups in ascending order; index i is adapter position i.
     */
    public String[] dateKeys;

    public PhotoGroupAdapter(Activity activity, TreeMap<String, PhotoFolder> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);

        return new PhotoGroupViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rebuilt on each bind so a position maps to the current key set; with keys "a" and "b",
        // position 1 reads folder "b".
        dateKeys = new String[groups.keySet().size()];
        dateKeys = groups.keySet().toArray(dateKeys);

        final PhotoGroupViewHolder viewHolder = (PhotoGroupViewHolder) holder;


        final PhotoFolder folder = groups.get(dateKeys[position]);
        viewHolder.dateSizeText.setText(folder.date);
        viewHolder.totalFileText.setText(folder.images.size()+" "+activity.getString(R.string.files));
        if(folder.selected) {
            viewHolder.checkImage.setImageResource(R.drawable.ic_check);
        } else {
            viewHolder.checkImage.setImageResource(R.drawable.ic_uncheck_grey);
        }
        viewHolder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting or clearing the folder flag also sets every image in it the same way;
                // the recount then works out folder states and the bar from the image flags.
                if(folder.selected){
                    folder.selected = false;
                    for (ImageItem image : folder.images){
                        image.selected = false;
                    }

                } else {
                    folder.selected = true;
                    for (ImageItem image : folder.images){
                        image.selected = true;
                    }

                }
                getSelectedPhotos();
            }
        });



        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        viewHolder.itemsList.setLayoutManager(layoutManager);
        viewHolder.itemsList.setItemAnimator(new DefaultItemAnimator());

        viewHolder.itemsList.setHasFixedSize(true);
        // This null replaces the DefaultItemAnimator set above, so the nested grid has no change
        // animations.
        viewHolder.itemsList.setItemAnimator(null);
        viewHolder.itemsList.setItemViewCacheSize(20);

        // A new nested adapter is built on each bind and given the folder's own image list, this
        // adapter and the current allSelected value.
        final PhotoAdapter photoAdapter = new PhotoAdapter(activity, folder.images, this, allSelected);
        viewHolder.itemsList.setAdapter(photoAdapter);
        viewHolder.itemsList.setNestedScrollingEnabled(false);
        viewHolder.itemsList.setRecycledViewPool(viewPool);


    }

    @Override
    public int getItemCount() {

        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    public class PhotoGroupViewHolder extends RecyclerView.ViewHolder {
         public TextView dateSizeText;
         public TextView totalFileText;
         public RecyclerView itemsList;
         public ImageView checkImage;

        public PhotoGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            dateSizeText = itemView.findViewById(R.id.tvDateSize);
            totalFileText = itemView.findViewById(R.id.tvTotalFile);
            itemsList = itemView.findViewById(R.id.rvList);
            checkImage = itemView.findViewById(R.id.ivCheck);
        }
    }

    /**
     * Returns the selected images across all folders in key order, and sets each folder checked
     * exactly when all of its images are selected. For example, a folder with 3 images, 2 of them
     * selected, adds 2 items and ends unchecked. A folder with no images counts 0 of 0 and ends
     * checked.
     */
    public ArrayList<ImageItem> getSelectedPhotos(){
        ArrayList<ImageItem> mList = new ArrayList<>();
        if (groups != null) {
            dateKeys = new String[groups.keySet().size()];
            dateKeys = groups.keySet().toArray(dateKeys);
            for (int i = 0; i < groups.size(); i++){
                int selected = 0;
                for(ImageItem item : groups.get(dateKeys[i]).images){
                    if(item.selected) {
                        mList.add(item);
                        selected++;
                    } else {
                        groups.get(dateKeys[i]).selected = false;
                        notifyDataSetChanged();
                    }
                }
                if(selected == groups.get(dateKeys[i]).images.size()) {
                    groups.get(dateKeys[i]).selected = true;
                    notifyDataSetChanged();
                }
            }
        }

        ((TextView)activity.findViewById(R.id.tvRestore)).setText(String.format(activity.getString(R.string.recover_file), mList.size()));

        // With at least one selection the cancel and recover controls are shown under a count
        // label. With none they are hidden, the label goes back to the recovery string and
        // allSelected is cleared.
        if(mList.size() > 0) {
            activity.findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.llRecover).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.tvCancel).setVisibility(View.GONE);
            activity.findViewById(R.id.llRecover).setVisibility(View.GONE);
            ((TextView)activity.findViewById(R.id.tvRestore)).setText(activity.getString(R.string.recovery));
            allSelected = false;
            notifyDataSetChanged();
        }
        return mList;

    }
}

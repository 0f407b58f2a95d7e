/*
 * Lists recovered audio files from a list of paths, showing each file's name and its size as read
 * from disk at bind time. Taps are handed to ClickRouter with the adapter, the File and kind 4.
 */
package app.recovery.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

import util.FileUtils;
import app.ui.ClickRouter;

import java.io.File;
import java.util.ArrayList;

public class RecoveredAudioAdapter extends RecyclerView.Adapter {
    public Context context;
    
    /**
     * Row count and order follow this list exactly. The constructor assigns the caller's list here
     * without copying it, so the caller's later changes show up once the adapter is notified.
     */
    public ArrayList<String> paths = new ArrayList<>();
    
    // Constructor
    public RecoveredAudioAdapter(Context context, ArrayList<String> paths, Activity activity) {
        this.context = context;
        this.paths = paths;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio_recovered, parent, false);
        return new RecoveredAudioViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecoveredAudioViewHolder viewHolder = (RecoveredAudioViewHolder) holder;
        // File.length returns 0 when the file no longer exists, so a removed file still gets a
        // row, with a zero size, instead of failing the bind.
        File file = new File(paths.get(position));
        String name = "" + file.getName();
        viewHolder.nameText.setText(name);
        viewHolder.sizeText.setText(FileUtils.formatSize(file.length()));

        // Set onClickListener method
        viewHolder.itemView.setOnClickListener(new ClickRouter(this, file, 4));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class RecoveredAudioViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText,sizeText;
        
        public RecoveredAudioViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tvDate);
            sizeText = (TextView) itemView.findViewById(R.id.tvSize);
        }
    }
}

package app.recovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

import model.AudioFile;
import util.FileUtils;

import java.io.File;
import java.util.TreeSet;

/**
 * Lists the audio files of one folder. Selection lives in each AudioFile's selected flag and is
 * reported to the AudioFolderAdapter that created this adapter.
 */
public class AudioFilesAdapter extends RecyclerView.Adapter {

    public TreeSet<AudioFile> files = new TreeSet<>();
    public AudioFolderAdapter parent;

    // Constructor
    public AudioFilesAdapter(Context context, TreeSet<AudioFile> photos, AudioFolderAdapter parent) {
        // The set is kept by reference, so changes the caller makes show up in later binds and
        // counts.
        this.files = photos;
        this.parent = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_audio_new, parent, false);
        return new AudioViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AudioViewHolder viewHolder = (AudioViewHolder) holder;
        // A TreeSet has no index access, so each bind copies it to an array in sort order. The
        // position maps into that order, and the listeners hold this copy.
        final AudioFile[] audios = files.toArray(new AudioFile[files.size()]);
        String name = "" + (new File(audios[position].path)).getName();
        viewHolder.nameText.setText(name);
        viewHolder.sizeText.setText(FileUtils.formatSize(audios[position].size));
        // Holders are recycled, so the checkbox is set from the model on every bind, after the
        // earlier row's listener is removed so that it does not flip that row's flag.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        if (audios[position].selected) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // Set onClickListener method

        viewHolder.cardLayout.setOnClickListener(new RecoveryClickListener(this, audios, position, 0));

        viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, audios, position, viewHolder, 0));
        
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText,sizeText;
        public CheckBox checkBox;
        public RelativeLayout cardLayout;

        public AudioViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tvDate);
            sizeText = (TextView) itemView.findViewById(R.id.tvSize);
            checkBox = (CheckBox) itemView.findViewById(R.id.isChecked);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.album_card);
        }
    }
}

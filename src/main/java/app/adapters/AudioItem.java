/*
 * Binds one folder section of the audio list and turns clicks into changes of AudioFile.selected.
 * The header check sets every file of the section, and a row checkbox sets one file. Both then
 * call getSelectedFiles on the activity's adapter, which recounts all sections, writes selectMode
 * back and updates the restore bar. expanded changes only how many rows are reported, never the
 * files list.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;

import app.ui.ClickRouter;
import app.ui.SectionHeaderHolder;
import app.ui.handlers.SelectionClickListener;

import audio.AudioItemHolder;

import model.AudioFile;

import util.FileUtils;

import java.io.File;
import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * One folder section of the audio list: a header with the folder name, then one row per file.
 * host must be an AudioActivityNew2, because the click handlers cast it to that.
 */
public final class AudioItem extends Section {

    /**
     * Holds no methods; host is only cast to AudioActivityNew2, so any other implementation fails
     * with ClassCastException on the first checkbox click.
     */
    public interface ItemSelectionListener {
    }

    public final String folderName;
    /**
     * FolderAdapter.getSelectedFiles reads these same AudioFile objects, so a file's selected flag
     * is the single record of its selection.
     */
    public final List<AudioFile> files;
    public final ItemSelectionListener host;
    /**
     * When false, getContentItemsTotal() reports zero items, so only the header stays visible.
     */
    public boolean expanded = true;
    /**
     * True while every file of the section is selected; the header's check shows it.
     */
    public boolean selectMode = false;

    public AudioItem(String folderName, List<AudioFile> files, ItemSelectionListener host) {
        // Rows use card_audio_new, and the header layout is the same one the document and video
        // sections use.
        super(SectionParameters.builder().itemResourceId(R.layout.card_audio_new).headerResourceId(R.layout.section_ex6_header).build());
        this.folderName = folderName;
        this.files = files;
        this.host = host;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SectionHeaderHolder sh = (SectionHeaderHolder) holder;
        sh.title.setText(folderName);
        sh.arrow.setImageResource(expanded
                ? R.drawable.ic_keyboard_arrow_up_black_18dp
                : R.drawable.ic_keyboard_arrow_down_black_18dp);
        sh.totalCount.setText(files.size() + " " + sh.itemView.getContext().getString(R.string.files));
        // After a recount, the grey icon means at least one file of the section is unselected,
        // including after a single row was cleared.
        sh.checkBox.setImageResource(selectMode ? R.drawable.ic_check : R.drawable.ic_uncheck_grey);
        sh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every file takes the opposite of selectMode; the recount then sets selectMode.
                boolean select = !selectMode;
                for (AudioFile file : files) {
                    file.selected = select;
                }
                AudioActivityNew2 screen = (AudioActivityNew2) host;
                screen.adapter.getSelectedFiles(screen);
                // The whole list is rebound because every row's checkbox changed; the recount
                // alone re-binds only headers whose flag flipped.
                screen.adapter.notifyDataSetChanged();
            }
        });
        sh.root.setOnClickListener(new SelectionClickListener(this, 2));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int index) {
        AudioItemHolder ah = (AudioItemHolder) holder;
        AudioFile file = files.get(index);
        ah.nameText.setText(new File(file.path).getName());
        ah.sizeText.setText(FileUtils.formatSize(file.size));
        ah.checkBox.setChecked(file.selected);
        ah.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has toggled itself before onClick runs, so isChecked() already
                // holds the new value.
                file.selected = ah.checkBox.isChecked();
                AudioActivityNew2 screen = (AudioActivityNew2) host;
                screen.adapter.getSelectedFiles(screen);
            }
        });
        ah.root.setOnClickListener(new ClickRouter(ah, file, 1));
    }

    @Override
    public int getContentItemsTotal() {
        // A collapsed section reports no rows, while the header still shows files.size().
        return expanded ? files.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View itemView) {
        return new SectionHeaderHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        return new AudioItemHolder(itemView);
    }
}

/*
 * Each instance holds a target and a data object typed only as Object, and onClick casts both
 * according to kind, so whoever creates one must pair them correctly. Kinds 0 and 3 turn a flat
 * list position into a position within the tapped section and launch a slider activity with that
 * item's path. Kinds 1, 2, 4 and 5 pass a file path to FileUtils.openFile. Any other kind runs a
 * wrapped listener and then dismisses its snackbar.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.ImageSliderDemo;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.VideoSliderDemo;
import com.google.android.material.snackbar.Snackbar;

import audio.AudioItemHolder;

import document.DocumentItemHolder;

import model.AudioFile;
import model.DocumentItem;

import app.recovery.adapter.RecoveredAudioAdapter;
import app.recovery.adapter.RecoveredDocAdapter;

import util.FileUtils;

import video.VideoItemHolder;
import adapters.VideoGroup;

import java.io.File;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

/**
 * Click handler shared by several lists; {@code kind} selects what a click does:
 * open a photo or video preview, open a file, or run a snackbar action.
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * Fixed at construction: 0 photo tile, 1 audio row, 2 document row, 3 video tile, 4 recovered
     * audio file, 5 recovered document file, and anything else a snackbar action.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public ClickRouter(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PhotoSectionAdapter photoSectionAdapter = (PhotoSectionAdapter) this.target;
                PhotoItemHolder photoItemHolder = (PhotoItemHolder) this.data;
                PhotoSectionAdapter.SectionHost sectionHost = photoSectionAdapter.host;
                // The holder position is mapped through the notifier's adapter.u before it indexes this
                // section's files.
                int flatPosition = photoItemHolder.getAdapterPosition();
                PhotoActivity2 photoActivity2 = (PhotoActivity2) sectionHost;
                // getNotifier returns the SectionAdapter belonging to this section; its adapter
                // field does the flat-to-section position mapping below.
                SectionAdapter sectionAdapter = photoActivity2.adapter.getNotifier(photoSectionAdapter);
                Intent intent = new Intent(photoActivity2.activity, ImageSliderDemo.class);
                int index = 0;
                try {
                    // The mapping runs under a lock on that SectionAdapter object. For example, if
                    // the section header sits at flat position 10, the tile at flat position 13
                    // maps to index 2, because the header takes one slot.
                    synchronized (sectionAdapter) {
                        index = sectionAdapter.adapter.getPositionInSection(flatPosition);
                    }
                } catch (Exception e) {
                    // A position that no longer maps to a photo opens nothing.
                    return;
                }
                // Extra: use index to launch the item at this position
                intent.putExtra("PATH_PHOTO", photoSectionAdapter.files.get(index).path);
                photoActivity2.activity.startActivity(intent);
                // Each photo preview opened from here also adds one to the activity's columnCount.
                photoActivity2.columnCount = photoActivity2.columnCount + 1;
                break;
            case 1:
                AudioItemHolder audioItemHolder = (AudioItemHolder) this.target;
                AudioFile audioFile = (AudioFile) this.data;
                // The path is opened with the context of the holder's own view, so this case needs
                // no activity reference.
                FileUtils.openFile(audioItemHolder.itemView.getContext(), audioFile.path);
                break;
            case 2:
                DocumentItemHolder documentItemHolder = (DocumentItemHolder) this.target;
                DocumentItem documentItem = (DocumentItem) this.data;
                FileUtils.openFile(documentItemHolder.itemView.getContext(), documentItem.path);
                break;
            case 3:
                VideoGroup videoSectionAdapter = (VideoGroup) this.target;
                VideoItemHolder videoItemHolder = (VideoItemHolder) this.data;
                VideoGroup.SelectionListener videoHost = videoSectionAdapter.host;
                // Same mapping as the photo case, but the result indexes the video group's items
                // list.
                int pos = videoItemHolder.getAdapterPosition();
                VideoActivity2 videoActivity2 = (VideoActivity2) videoHost;
                SectionAdapter sectionAdapter2 = videoActivity2.adapter.getNotifier(videoSectionAdapter);
                Intent intent2 = new Intent(videoActivity2.activity, VideoSliderDemo.class);
                int pos2 = 0;
                try {
                    synchronized (sectionAdapter2) {
                        pos2 = sectionAdapter2.adapter.getPositionInSection(pos);
                    }
                } catch (Exception e) {
                    // A video position that no longer maps into this group returns before any
                    // activity is started.
                    return;
                }
                // pos2 is a position within the section, not the flat list, so it matches the
                // order of items.
                intent2.putExtra("PATH_VIDEO", videoSectionAdapter.items.get(pos2).path);
                videoActivity2.activity.startActivity(intent2);
                break;
            case 4:
                RecoveredAudioAdapter recoveredAudioAdapter = (RecoveredAudioAdapter) this.target;
                File file = (File) this.data;
                // Recovered audio and documents carry a File whose getPath supplies the path, and
                // they open with the adapter's stored context.
                FileUtils.openFile(recoveredAudioAdapter.context, file.getPath());
                break;
            case 5:
                RecoveredDocAdapter recoveredDocAdapter = (RecoveredDocAdapter) this.target;
                File file2 = (File) this.data;
                FileUtils.openFile(recoveredDocAdapter.context, file2.getPath());
                break;
            default:
                // The wrapped listener runs before the bar is dismissed.
                Snackbar snackbar = (Snackbar) this.target;
                // data holds the snackbar action's own listener, and it receives the same clicked
                // view.
                View.OnClickListener onClickListener = (View.OnClickListener) this.data;
                onClickListener.onClick(view);
                snackbar.dismiss();
                break;
        }
    }
}

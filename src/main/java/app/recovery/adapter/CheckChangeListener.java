/*
 * Handles a row checkbox toggle for the audio and document file lists. The adapter, the array
 * snapshot taken at bind time, the bound position and the holder are captured when the row is
 * bound, and kind picks which branch reads them. Each toggle flips the model's selected flag, sets
 * the checkbox to match, and then asks the owning adapter's parent to recount the selection.
 */
package app.recovery.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import model.AudioFile;
import model.DocumentItem;

import java.util.Objects;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 means AudioFilesAdapter with AudioFile items and an AudioViewHolder; any other value is
     * read as DocumentAdapter with DocumentItem items and a DocumentViewHolder, so a kind that
     * does not match the captured objects fails with a ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object items;
    public final int position;
    public final Object holder;

    public CheckChangeListener(RecyclerView.Adapter adapter, Object[] files, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.items = files;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0:
                AudioFilesAdapter audioAdapter = (AudioFilesAdapter) this.owner;
                AudioFile[] files = (AudioFile[]) this.items;
                int audioIndex = this.position;
                AudioFilesAdapter.AudioViewHolder audioHolder = (AudioFilesAdapter.AudioViewHolder) this.holder;
                Objects.requireNonNull(audioAdapter);
                // The new state is the inverse of the stored flag, not the passed checked value.
                // On a user tap from false the box already shows true, so setChecked(true) changes
                // nothing and CompoundButton does not fire this listener again.
                boolean selected = files[audioIndex].selected;
                CheckBox checkBox = audioHolder.checkBox;
                if (selected) {
                    checkBox.setChecked(false);
                    files[audioIndex].selected = false;
                } else {
                    checkBox.setChecked(true);
                    files[audioIndex].selected = true;
                }
                audioAdapter.parent.getSelectedItems();
                return;
            default:
                DocumentAdapter documentAdapter = (DocumentAdapter) this.owner;
                DocumentItem[] documents = (DocumentItem[]) this.items;
                int documentIndex = this.position;
                DocumentAdapter.DocumentViewHolder documentHolder = (DocumentAdapter.DocumentViewHolder) this.holder;
                Objects.requireNonNull(documentAdapter);
                boolean documentSelected = documents[documentIndex].selected;
                CheckBox documentCheckBox = documentHolder.checkBox;
                if (documentSelected) {
                    documentCheckBox.setChecked(false);
                    documents[documentIndex].selected = false;
                } else {
                    documentCheckBox.setChecked(true);
                    documents[documentIndex].selected = true;
                }
                documentAdapter.parent.getSelectedItems();
        }
    }
}

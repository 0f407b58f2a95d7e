/*
 * Opens the tapped audio or document file with FileUtils.openFile, using the array and position
 * captured when the row was bound.
 */
package app.recovery.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.AudioFile;
import model.DocumentItem;
import util.FileUtils;

public final class RecoveryClickListener implements View.OnClickListener {
    /**
     * 0 reads data as AudioFile[] and opens the file with the clicked view's context. Any other
     * value reads data as DocumentItem[] and opens the file with the DocumentAdapter's activity,
     * so target is used only on that path.
     */
    public final int kind;
    public final Object target;
    public final Object data;
    public final int index;

    public RecoveryClickListener(RecyclerView.Adapter adapter, Object[] files, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.data = files;
        this.index = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioFile[] files = (AudioFile[]) this.data;
                int audioIndex = this.index;
                FileUtils.openFile(view.getContext(), files[audioIndex].path);
                return;
            default:
                DocumentAdapter documentAdapter = (DocumentAdapter) this.target;
                DocumentItem[] documents = (DocumentItem[]) this.data;
                int documentIndex = this.index;
                FileUtils.openFile(documentAdapter.activity, documents[documentIndex].path);
        }
    }
}

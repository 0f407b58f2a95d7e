/*
 * Restores documents. doInBackground hands each item's path to ImageRecoverTask.copyInto with the
 * document folder, in list order, and onPostExecute calls the callback once every copy has been
 * tried.
 */
package tasks;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import model.DocumentItem;

import task.ImageRecoverTask;

import util.AppConstants;

/**
 * Copies each given document into the document restore folder off the main thread, then calls
 * DocumentRestoreCallback.onRestoreComplete on the main thread. A file that cannot be copied is
 * logged and skipped. The calling screen is taken but not kept.
 */
public class DocumentRestoreTask extends AsyncTask<String, Void, Void> {

    public interface DocumentRestoreCallback {
        void onRestoreComplete();
    }

    public final ArrayList<DocumentItem> items;
    public final DocumentRestoreCallback callback;

    /**
     * The activity argument is accepted but not stored, so the task holds no reference to the
     * screen.
     */
    public DocumentRestoreTask(Activity activity, ArrayList<DocumentItem> items, DocumentRestoreCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        for (DocumentItem item : items) {
            // Each copy is tried on its own; a failed file is logged inside copyInto and the loop
            // goes on.
            ImageRecoverTask.copyInto(AppConstants.DOCUMENT_RESTORE_PATH, item.path);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs once, after the loop, whether or not any copy failed.
        callback.onRestoreComplete();
    }
}

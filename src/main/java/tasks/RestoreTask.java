/*
 * Restores videos. doInBackground hands each item's path to ImageRecoverTask.copyInto with the
 * video folder, in list order, and onPostExecute calls the callback once every copy has been
 * tried.
 */
package tasks;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import model.VideoItem;

import task.ImageRecoverTask;

import util.AppConstants;

/**
 * Copies each given video into the video restore folder off the main thread, then calls
 * RestoreCallback.onComplete on the main thread. A file that cannot be copied is logged and
 * skipped. The calling screen is taken but not kept.
 */
public class RestoreTask extends AsyncTask<String, Void, Void> {

    public interface RestoreCallback {
        void onComplete();
    }

    public final ArrayList<VideoItem> items;
    public final RestoreCallback callback;

    /**
     * The activity argument is accepted but not stored, so the task holds no reference to the
     * screen.
     */
    public RestoreTask(Activity activity, ArrayList<VideoItem> items, RestoreCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        for (VideoItem item : items) {
            // A failed file is logged inside copyInto and the loop goes on to the next one.
            ImageRecoverTask.copyInto(AppConstants.VIDEO_RESTORE_PATH, item.path);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs once, after the loop, whether or not any copy failed.
        callback.onComplete();
    }
}

package tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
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

    public RestoreTask(Activity activity, ArrayList<VideoItem> items, RestoreCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        File folder = new File(AppConstants.restoreTitle);
        folder.mkdirs();
        for (VideoItem item : items) {
            File source = new File(item.path);
            try {
                ImageRecoverTask.copy(source, new File(folder, source.getName()));
            } catch (IOException e) {
                Log.e("RestoreTask", "copy failed: " + item.path, e);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        callback.onComplete();
    }
}

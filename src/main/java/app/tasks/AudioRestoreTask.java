/*
 * Runs the copies one after another in list order, then hands control to the callback once every
 * file has been tried.
 */
package app.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import model.AudioFile;

import task.ImageRecoverTask;

import util.AppConstants;

/**
 * Copies each given audio file into the audio restore folder off the main thread, then calls
 * AudioRestoreCallback.onRestoreComplete on the main thread. A file that cannot be copied is
 * logged and skipped. The calling screen is taken but not kept.
 */
public class AudioRestoreTask extends AsyncTask<String, Void, Void> {

    public interface AudioRestoreCallback {
        void onRestoreComplete();
    }

    public final ArrayList<AudioFile> files;
    public final AudioRestoreCallback callback;

    public AudioRestoreTask(Activity activity, ArrayList<AudioFile> files, AudioRestoreCallback callback) {
        this.files = files;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        for (AudioFile file : files) {
            ImageRecoverTask.copyInto(AppConstants.AUDIO_RESTORE_PATH, file.path);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs after every copy has been tried, and callback must not be null.
        callback.onRestoreComplete();
    }
}

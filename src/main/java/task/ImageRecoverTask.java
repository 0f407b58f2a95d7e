/*
 * Restores photos. doInBackground copies each item in list order through copyInto, and
 * onPostExecute then tells the listener once every copy has been tried. copyInto is static and
 * shared with the other restore tasks, each of which passes its own target folder.
 */
package task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.ImageItem;

import util.AppConstants;

/**
 * Copies each given photo into the photo restore folder off the main thread, then calls its
 * listener on the main thread. A file that cannot be copied is logged and skipped. The calling
 * screen is taken but not kept: the copy needs none of it.
 */
public class ImageRecoverTask extends AsyncTask<String, Void, Void> {

    public interface ImageRecoverListener {
        void onRecovered();
    }

    /**
     * The list is read on the worker thread, so it should not change while the task runs.
     */
    public final ArrayList<ImageItem> items;
    public final ImageRecoverListener listener;

    public ImageRecoverTask(Activity activity, ArrayList<ImageItem> items, ImageRecoverListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... params) {
        for (ImageItem item : items) {
            // Copies run one after another, and a failed file does not stop the rest.
            copyInto(AppConstants.PHOTO_RESTORE_PATH, item.path);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Called once after all the copies, whether or not any of them failed; no count of
        // failures is passed on.
        listener.onRecovered();
    }

    /**
     * Writes a byte copy of the file at path into folder (made if missing) under its own name;
     * the four restore tasks copy through this. A file that cannot be copied is logged and skipped.
     */
    public static void copyInto(String folder, String path) {
        File source = new File(path);
        // mkdirs also returns false when the folder already exists; a folder that truly cannot be
        // made shows up as an IOException when the output stream is opened below.
        new File(folder).mkdirs();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(folder, source.getName()))) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of file, and n may be less than the buffer size, so only
            // n bytes are written on each pass.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("ImageRecoverTask", "copy failed: " + path, e);
        }
    }
}

/*
 * Scans removable storage roots and then primary external storage for audio files, groups them by
 * parent folder in a list, and restores the files the user selects. onCreate binds the views,
 * gives folderMap to the adapter and starts AudioScanTask. The task walks directories on a worker
 * thread and hands each hit to onProgressUpdate on the main thread, which fills foundItems and
 * folderMap and notifies the adapter. Restore and back both go through handleAction, which reads
 * the action field, so callers set action first. onDestroy cancels the scan, and the scan loops
 * poll that cancellation before each entry.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;

import ads.AdCallback;
import ads.InterstitialHelper;

import app.recovery.adapter.AudioFolderAdapter;
import dialog.RestoreDialog;
import listener.AudioCancelClickListener;
import listener.AudioNavigationClickListener;
import listener.AudioRestoreClickListener;
import model.AudioFile;
import model.AudioFolder;
import app.tasks.AudioRestoreTask;
import util.AppConstants;
import util.FileUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class AudioActivityNew extends AppCompatActivity {

    /**
     * Command read by handleAction: "restore" or "back". Any other value does nothing, and null
     * throws because equals is called on it.
     */
    public String action;
    /**
     * This screen's own task, which its scan loops poll for cancellation; onDestroy cancels it.
     */
    public AudioScanTask scanTask; // Reference for async task
    public RecyclerView folderView;
    public ViewGroup noDataView;
    public TextView scanStatusText;
    public TextView cancelText;
    public MaterialToolbar toolbar;
    public AudioFolderAdapter adapter;
    public TextView restoreButton;
    public Activity activity;
    /**
     * Every audio file the scan reported; its size is the number shown in the done message.
     */
    public TreeSet<AudioFile> foundItems = new TreeSet<>();
    /**
     * Keys sort in reverse natural order, so "music" comes before "alarms". onProgressUpdate turns
     * a key's index in this order into an adapter position.
     */
    public TreeMap<String, AudioFolder> folderMap = new TreeMap<>(Collections.reverseOrder());
    public InterstitialHelper adHelper = new InterstitialHelper();

    /**
     * Clears every selected flag after a restore and returns the screen to its idle state.
     * adapter.keys is rebuilt from the map's key order first, because the loop reaches each folder
     * through keys[i]. Then notifyDataSetChanged redraws all rows, the cancel text is hidden and
     * the button text is reset. If the adapter holds no map, only the view reset happens.
     */
    public static void resetSelectionAfterRestore(AudioActivityNew activity) {
        TreeMap<String, AudioFolder> folders = activity.adapter.folders;

        if (folders != null) {
            activity.adapter.keys = folders.keySet().toArray(new String[activity.adapter.folders.size()]);
            for (int i = 0; i < activity.adapter.folders.size(); i++) {
                TreeSet<AudioFile> files = activity.adapter.folders.get(activity.adapter.keys[i]).files;
                for (AudioFile file : files) {
                    if (file.selected) {
                        file.selected = false;

                    }
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.cancelText.setVisibility(View.GONE);
        activity.restoreButton.setText(activity.getString(R.string.recovery));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_new);
        noDataView = findViewById(R.id.tvNoData);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        scanStatusText = findViewById(R.id.tvScan);
        cancelText = findViewById(R.id.tvCancel);
        activity = this;
        restoreButton = findViewById(R.id.btnRestore);
        folderView = findViewById(R.id.gv_folder);
        toolbar = findViewById(R.id.toolBar);
        // The adapter is bound to folderMap before the scan starts, so rows appear as
        // onProgressUpdate adds folders.
        adapter = new AudioFolderAdapter(this, folderMap);
        folderView.setAdapter(adapter);
        // With no item animator, the frequent change and insert notices during a scan redraw rows
        // without animation.
        folderView.setItemAnimator(null);
        folderView.setHasFixedSize(true);
        folderView.setLayoutManager(new LinearLayoutManager(activity));
        toolbar.setNavigationOnClickListener(new AudioNavigationClickListener(this));
        restoreButton.setOnClickListener(new AudioRestoreClickListener(this));
        cancelText.setOnClickListener(new AudioCancelClickListener(this));
        adHelper.adManager.showNativeAd(this, null, 2);
        adHelper.adManager.setMediaViewVisible(false);
        // execute() runs the scan on AsyncTask's serial executor. The reference is kept so that
        // onDestroy and the scan loops can see a cancel.
        scanTask = new AudioScanTask();
        scanTask.execute();
    }

    /**
     * For "restore" with at least one selected item, starts AudioRestoreTask. When it reports
     * completion an interstitial is shown, and the restore dialog opens and the selection is
     * cleared only after the ad closes. With nothing selected, a toast is shown and nothing
     * starts. "back" finishes the activity.
     */
    public final void handleAction() {
        if (action.equals("restore")) {

            if (adapter.getSelectedItems().size() == 0) {
                Toast.makeText(this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
            } else {
                AudioRestoreTask restoreTask = new AudioRestoreTask(this, adapter.getSelectedItems(), new AudioRestoreTask.AudioRestoreCallback() {
                    @Override
                    public void onRestoreComplete() {
                        InterstitialHelper.showInterstitialAd(AudioActivityNew.this, new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                RestoreDialog restoreDialog = new RestoreDialog(AudioActivityNew.this, "", AppConstants.AUDIO_RESTORE_PATH, adHelper);
                                restoreDialog.show();
                                resetSelectionAfterRestore(AudioActivityNew.this);
                            }
                        });
                    }
                });

                // THREAD_POOL_EXECUTOR lets the restore run while the scan is still going. The
                // scan was started with execute(), so a second execute() would queue behind it.
                restoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (action.equals("back")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super. Closing goes through handleAction, and onDestroy stops the scan
        // afterwards.
        action = "back";
        handleAction();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanTask != null) {
            // cancel(true) marks the task cancelled, which the scan loops check before each entry,
            // and interrupts its thread. onPostExecute then does not run.
            scanTask.cancel(true);
        }
    }

    /**
     * Publishes (file or null, found + ".aud", scanned + ".aud") for each regular file it walks,
     * and onProgressUpdate applies these on the main thread. The input and result types are
     * unused, and doInBackground returns null.
     */
    public class AudioScanTask extends AsyncTask<String, Object, ArrayList<String>> {
        /**
         * Incremented on the worker thread. The main thread sees them only as the strings in each
         * progress call.
         */
        public int scannedCount = 0, foundCount = 0;

        @Override
        public ArrayList<String> doInBackground(String... strings) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();

            // An exception from either pass is only logged. Folders already published stay on
            // screen, and onPostExecute still runs.
            try {
                // First scan SD Card if present
                findStorageRoots();

                // Then internal storage
                if (FileUtils.listFiles(path) != null)
                    scanDirectory(FileUtils.listFiles(path));

            } catch (Exception e) {
                Log.e("Exception", "doInBackground: " + e.getMessage());
            }

            return null;
        }

        /**
         * Depth-first walk that recurses into directories through FileUtils.listFiles and treats a
         * null array as an empty directory. After a cancel, each recursion level returns at its
         * own next check, so the whole walk unwinds.
         */
        public void scanDirectory(File[] files) {
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (scanTask != null && scanTask.isCancelled())
                        return;

                    if (files[i].isDirectory()) {
                        scanDirectory(FileUtils.listFiles(files[i].getPath()));
                    } else {
                        // Decoding only the bounds reads the header without building pixels.
                        // outWidth and outHeight are -1 when the file cannot be decoded as an
                        // image, which is what the test below relies on.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(files[i].getPath(), options);
                        // Counts every regular file, matching or not.
                        scannedCount++;
                        // If image has no width or height
                        if ((options.outWidth == -1 || options.outHeight == -1)) {
                            // The suffix match is case-sensitive: "song.mp3" counts, "SONG.MP3"
                            // does not.
                            if (files[i].getPath().endsWith(".opus") ||
                                    files[i].getPath().endsWith(".mp3") ||
                                    files[i].getPath().endsWith(".aac") ||
                                    files[i].getPath().endsWith(".ogg") ||
                                    files[i].getPath().endsWith(".m4a")) {
                                File currentFile = new File(files[i].getPath());
                                long size = currentFile.length();
                                // A path containing AppConstants.EXCLUDED_PATH is skipped and does
                                // not raise foundCount.
                                if (!currentFile.getPath().contains(AppConstants.EXCLUDED_PATH)) {
                                    foundCount++;
                                    // A match is sent with its path, modified time and size. The
                                    // counts go as strings, for example found 3 and scanned 40 are
                                    // sent as "3.aud" and "40.aud".
                                    publishProgress(new AudioFile(currentFile.getPath(), currentFile.lastModified(), size), foundCount + ".aud", scannedCount + ".aud");
                                }
                            }
                        }
                        // Since file was scanned, update scanned files progress
                        publishProgress(null, foundCount + ".aud", scannedCount + ".aud");
                    }
                }
            }
        }
        /**
         * Collects removable storage roots and scans each. An app directory on a removable volume
         * is cut at "/Android", so "/storage/ABCD-1234/Android/data/pkg/files" gives
         * "/storage/ABCD-1234". Only if none is found does it fall back to the vold lines from
         * mount. A cancel during the first loop returns before any scanning.
         */
        public void findStorageRoots() {
            ArrayList<String> list = new ArrayList<>();

            // An entry can be null for a volume that is not available, hence the null check below.
            File[] externalFilesDirs = activity.getExternalFilesDirs(null);
            String[] folders = null;
            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                for (File file : externalFilesDirs) {

                    if (scanTask != null && scanTask.isCancelled())
                        return ;

                    if (file != null) {
                        String[] split = file.getPath().split("/Android");
                        if (split != null && split.length > 0 && android.os.Environment.isExternalStorageRemovable(file)) {
                            String path = split[0];
                            list.add(path);
                        }
                    }
                }
            }

            // Fallback: the pipeline's output, with stderr merged in, is read after the process
            // exits, 1024 bytes at a time. On any failure the buffer keeps what was read, possibly
            // nothing, and the stream is closed.
            if (list.isEmpty()) {
                StringBuilder sbstr = new StringBuilder();
                InputStream is = null;
                try {
                    ProcessBuilder pb = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true);
                    Process process = pb.start();
                    process.waitFor();
                    is = process.getInputStream();
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = is.read(buffer)) != -1)
                        sbstr.append(new String(buffer, 0, read));
                    is.close();
                } catch (Exception e) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                String str = sbstr.toString();
                // Blank output adds no roots.
                if (!str.trim().isEmpty()) {
                    String[] devicePoints = str.split("\n");
                    if (devicePoints.length > 0) {
                        for (String voldPoint : devicePoints) {
                            // The third space-separated field of each line is taken as the mount
                            // point. A line with fewer fields is skipped.
                            String[] fields = voldPoint.split(" ");
                            if (fields.length > 2) {
                                list.add(fields[2]);
                            }
                        }
                    }
                }
            }

            // An empty list gives a zero-length array, so no root is scanned and doInBackground
            // moves on to internal storage.
            folders = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                folders[i] = list.get(i);
            }

            if (folders != null && folders.length > 0) {
                for (String folder : folders) {
                    if (scanTask != null && scanTask.isCancelled())
                        return;

                    File file = new File(folder);
                    // A missing root is skipped. listFiles may return null for an unreadable root,
                    // which scanDirectory treats as empty.
                    if (file.exists()) {
                        scanDirectory(file.listFiles());
                    }
                }
            }
        }

        @Override
        public void onPostExecute(ArrayList<String> results) {
            // Update Status
            super.onPostExecute(results);
            scanStatusText.setText(String.format(getString(R.string.scanning_done), foundItems.size()));
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            scanStatusText.setVisibility(View.GONE);
            if (folderMap.size() > 0) {
                noDataView.setVisibility(View.GONE);
                folderView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                folderView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The status format takes the scanned count first, then the found count, the same
            // order onProgressUpdate uses.
            scanStatusText.setText(String.format(getString(R.string.scanning_found_audio), 0, 0));
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            if (values[0] != null) {
                AudioFile currentFile = (AudioFile) values[0];
                foundItems.add(currentFile);

                String folderName = FileUtils.getParentFolder(currentFile.path);
                if (folderMap.containsKey(folderName)) {
                    folderMap.get(folderName).files.add(currentFile);

                    // The adapter position is the key's index in the map's reverse order. With
                    // keys ["music", "alarms"], "alarms" is at position 1.
                    List<String> keys = new ArrayList<>(folderMap.keySet());
                    int index = keys.indexOf(folderName);
                    adapter.notifyItemChanged(index);
                } else {
                    AudioFolder folder = new AudioFolder();
                    folder.name = folderName;
                    folder.path = currentFile.path;
                    // The set's order and its duplicate test come from AudioFile's natural
                    // ordering.
                    TreeSet set = new TreeSet<AudioFile>();
                    set.add(currentFile);
                    folder.files = set;

                    folderMap.put(FileUtils.toFolderKey(folderName), folder);

                    List<String> keys = new ArrayList<>(folderMap.keySet());
                    int index = keys.indexOf(folderName);
                    adapter.notifyItemInserted(index);
                }
            }

            // "3.aud" and "40.aud" become found 3 and scanned 40. parseInt throws if anything but
            // digits remains after the suffix is removed.
            if (((String) values[1]).endsWith(".aud")) {
                String fileCount =
                        ((String) values[1]).replace(".aud", " ").trim();
                String scannedFileCount =
                        ((String) values[2]).replace(".aud", " ").trim();
                // The found count is also kept as a string in FileUtils.foundCount.
                FileUtils.foundCount = fileCount;
                scanStatusText.setText(String.format(getString(R.string.scanning_found_audio), Integer.parseInt(scannedFileCount), Integer.parseInt(fileCount)));
            }
        }
    }
}

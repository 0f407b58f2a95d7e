/*
 * Scans removable storage roots and then primary external storage for files treated as documents,
 * groups them by parent folder in a list, and restores the user's selection. A document here is
 * any file that cannot be decoded as an image and does not end in a listed video or audio suffix.
 * onCreate binds the views, gives folderMap to the adapter and starts DocumentScanTask. The task
 * walks directories on a worker thread and passes each hit to onProgressUpdate on the main thread,
 * which fills foundItems and folderMap. handleAction acts on the action field, and both back and
 * onDestroy cancel the scan.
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

import ads.AdCallback;
import ads.InterstitialHelper;

import app.recovery.adapter.DocumentFolderAdapter;
import dialog.RestoreDialog;
import listener.DocumentCancelClickListener;
import listener.DocumentNavigationClickListener;
import listener.DocumentRestoreClickListener;
import model.DocumentFolder;
import model.DocumentItem;
import tasks.DocumentRestoreTask;
import util.AppConstants;
import util.FileUtils;

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.TreeSet;

public class DocumentActivityNew extends AppCompatActivity {

    /**
     * Command read by handleAction: "restore" or "back". Any other value does nothing, and null
     * throws because equals is called on it.
     */
    public String action;
    /**
     * This screen's own task, which its scan loops poll for cancellation; onDestroy cancels it.
     */
    public DocumentScanTask scanTask; // Reference for async task

    public RecyclerView folderView;
    public ViewGroup noDataView;
    public TextView scanStatusText;
    public TextView cancelText;
    public MaterialToolbar toolbar;
    public DocumentFolderAdapter adapter;
    public TextView restoreButton;
    public Activity activity;
    /**
     * Every document the scan reported; its size is the number shown in the done message.
     */
    public TreeSet<DocumentItem> foundItems = new TreeSet<>();
    /**
     * Keys sort in reverse natural order, so "work" comes before "docs". onProgressUpdate derives
     * adapter positions by walking this order.
     */
    public TreeMap<String, DocumentFolder> folderMap = new TreeMap<>(Collections.reverseOrder());
    public InterstitialHelper adHelper = new InterstitialHelper();

    /**
     * Clears all selected flags after a restore. adapter.keys is rebuilt first, because the loop
     * reaches each folder through keys[i]. Then every row is redrawn, the cancel text is hidden
     * and the button label is reset. With no map in the adapter, only the view reset happens.
     */
    public static void resetSelectionAfterRestore(DocumentActivityNew activity) {
        TreeMap<String, DocumentFolder> folders = activity.adapter.folders;

        if (folders != null) {
            activity.adapter.keys = folders.keySet().toArray(new String[activity.adapter.folders.size()]);
            for (int i = 0; i < activity.adapter.folders.size(); i++) {
                TreeSet<DocumentItem> files = activity.adapter.folders.get(activity.adapter.keys[i]).files;
                for (DocumentItem file : files) {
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
        setContentView(R.layout.activity_document_new);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        scanStatusText = findViewById(R.id.tvScan);
        cancelText = findViewById(R.id.tvCancel);
        activity = this;
        restoreButton = findViewById(R.id.btnRestore);
        folderView = findViewById(R.id.gv_folder);
        toolbar = findViewById(R.id.toolBar);
        noDataView = findViewById(R.id.tvNoData);
        // The adapter is bound to folderMap before the scan starts, so folders show up while it
        // runs.
        adapter = new DocumentFolderAdapter(this, folderMap);
        folderView.setAdapter(adapter);
        // No item animator, so the frequent per-folder notices redraw rows without animation.
        folderView.setItemAnimator(null);
        folderView.setHasFixedSize(true);
        folderView.setLayoutManager(new LinearLayoutManager(activity));
        toolbar.setNavigationOnClickListener(new DocumentNavigationClickListener(this));
        restoreButton.setOnClickListener(new DocumentRestoreClickListener(this));
        cancelText.setOnClickListener(new DocumentCancelClickListener(this));
        adHelper.adManager.showNativeAd(this, null, 2);
        adHelper.adManager.setMediaViewVisible(false);
        scanTask = new DocumentScanTask();
        // execute() uses AsyncTask's serial executor. The field lets the scan loops and cancel
        // calls reach this task.
        scanTask.execute();
    }

    /**
     * For "restore" with at least one selected item, runs DocumentRestoreTask. On completion it
     * shows an interstitial, and only after the ad closes does it open the restore dialog and
     * clear the selection. With nothing selected, a toast is shown and nothing starts.
     */
    public final void handleAction() {
        if (action.equals("restore")) {

            if (adapter.getSelectedItems().size() == 0) {
                Toast.makeText(this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
            } else {
                DocumentRestoreTask restoreTask = new DocumentRestoreTask(this, adapter.getSelectedItems(), new DocumentRestoreTask.DocumentRestoreCallback() {
                    @Override
                    public void onRestoreComplete() {
                        InterstitialHelper.showInterstitialAd(DocumentActivityNew.this, new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                RestoreDialog restoreDialog = new RestoreDialog(DocumentActivityNew.this, "", AppConstants.DOCUMENT_RESTORE_PATH, adHelper);
                                restoreDialog.show();
                                resetSelectionAfterRestore(DocumentActivityNew.this);
                            }
                        });
                    }
                });

                // The thread pool lets the restore run alongside the scan, which holds the serial
                // executor used by execute().
                restoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (action.equals("back")) {
            // Back cancels the scan and closes the screen; onBackPressed does not call super.
            if (scanTask != null) {
                scanTask.cancel(true);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        action = "back";
        handleAction();
    }


    @Override
    public void onDestroy() {
        // Cancelling again after back has already cancelled has no further effect.
        super.onDestroy();
        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    /**
     * Publishes (item or null, found + ".other", scanned + ".other") for each regular file it
     * walks. The input and result types are unused, and doInBackground returns null.
     */
    public class DocumentScanTask extends AsyncTask<String, Object, ArrayList<String>> {
        public int scannedCount = 0, foundCount = 0;

        @Override
        public ArrayList<String> doInBackground(String... strings) {
            // Primary external storage, scanned after any removable roots.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();

            // An exception from either pass is only logged. Whatever was published stays, and
            // onPostExecute still runs.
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
         * Depth-first walk that recurses through FileUtils.listFiles and treats null as an empty
         * directory. After a cancel, every recursion level returns at its next check.
         */
        public void scanDirectory(File[] files) {
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (scanTask != null && scanTask.isCancelled())
                        return;

                    if (files[i].isDirectory()) {
                        scanDirectory(FileUtils.listFiles(files[i].getPath()));
                    } else {
                        // A bounds-only decode reads the header. outWidth and outHeight stay -1
                        // when the file is not a decodable image.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(files[i].getPath(), options);
                        // Counts every regular file, matching or not.
                        scannedCount++;
                        // If image has no width or height
                        if ((options.outWidth == -1 || options.outHeight == -1)) {
                            // A negative match: "notes.pdf" and "data.bin" count, while "clip.mp4"
                            // does not. Suffixes are case-sensitive, so "CLIP.MP4" counts as a
                            // document.
                            if (!files[i].getPath().endsWith(".mkv") &&
                                    !files[i].getPath().endsWith(".mp4") &&
                                    !files[i].getPath().endsWith(".opus") &&
                                    !files[i].getPath().endsWith(".mp3") &&
                                    !files[i].getPath().endsWith(".ogg") &&
                                    !files[i].getPath().endsWith(".aac") &&
                                    !files[i].getPath().endsWith(".m4a")) {
                                File currentFile = new File(files[i].getPath());
                                long size = currentFile.length();
                                // A path containing AppConstants.EXCLUDED_PATH is skipped without
                                // raising foundCount.
                                if (!currentFile.getPath().contains(AppConstants.EXCLUDED_PATH)) {
                                    foundCount++;
                                    // Found 3 and scanned 40 are sent as "3.other" and "40.other".
                                    publishProgress(new DocumentItem(currentFile.getPath(), currentFile.lastModified(), size), foundCount + ".other", scannedCount + ".other");
                                }
                            }
                        }
                        // Since file was scanned, update scanned files progress
                        publishProgress(null, foundCount + ".other", scannedCount + ".other");
                    }
                }
            }
        }

        /**
         * Gathers removable roots, then scans each. An app directory on a removable volume is cut
         * at "/Android", so "/storage/ABCD-1234/Android/data/pkg/files" yields
         * "/storage/ABCD-1234". If none is found, it falls back to the vold lines from mount.
         */
        public void findStorageRoots() {
            ArrayList<String> list = new ArrayList<>();

            // Entries may be null for a volume that is not available.
            File[] externalFilesDirs = activity.getExternalFilesDirs(null);
            String[] folders = null;
            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                for (File file : externalFilesDirs) {

                    // break leaves only this loop. The steps below still run, and the final loop
                    // returns at its first check.
                    if (scanTask != null && scanTask.isCancelled())
                        break;

                    if (file != null) {
                        String[] split = file.getPath().split("/Android");
                        if (split != null && split.length > 0 && android.os.Environment.isExternalStorageRemovable(file)) {
                            String path = split[0];
                            list.add(path);
                        }
                    }
                }
            }

            // Fallback: the output is read after the process exits, 1024 bytes at a time, with
            // stderr merged in. On failure the buffer keeps what was read so far and the stream is
            // closed.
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
                    while ((read = is.read(buffer)) != -1) {

                        // Stops reading but keeps the bytes read so far. The stream is still
                        // closed below.
                        if (scanTask != null && scanTask.isCancelled())
                            break;

                        sbstr.append(new String(buffer, 0, read));
                    }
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

                            if (scanTask != null && scanTask.isCancelled())
                                break;

                            // The third space-separated field is taken as the mount point. A line
                            // with fewer fields is skipped.
                            String[] fields = voldPoint.split(" ");
                            if (fields.length > 2) {
                                list.add(fields[2]);
                            }
                        }
                    }
                }
            }

            folders = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {

                // After a cancel, the rest of folders stays null. No entry is used, because the
                // loop below returns at its first check.
                if (scanTask != null && scanTask.isCancelled())
                    break;

                folders[i] = list.get(i);
            }

            // A zero-length array scans no root, and doInBackground moves on to internal storage.
            if (folders != null && folders.length > 0) {
                for (String folder : folders) {
                    if (scanTask != null && scanTask.isCancelled())
                        return;

                    File file = new File(folder);
                    // A missing root is skipped. listFiles may give null, which scanDirectory
                    // treats as empty.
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
            // Arguments are scanned count, then found count, the order onProgressUpdate also uses.
            scanStatusText.setText(String.format(getString(R.string.scanning_found_document), 0, 0));
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            if (values[0] != null) {
                DocumentItem currentFile = (DocumentItem) values[0];
                foundItems.add(currentFile);

                String folderName = FileUtils.getParentFolder(currentFile.path);

                boolean folderExists = false;
                int iterator = 0;
                // Searches the values by folder name in the map's reverse key order, so iterator
                // equals the adapter position. The loop does not stop at a match, so each folder
                // with that name gets the file and a change notice.
                for (DocumentFolder folder : folderMap.values()) {
                    if (folder.name.equals(folderName)) {
                        folder.files.add(currentFile);
                        adapter.notifyItemChanged(iterator);
                        folderExists = true;
                    }
                    iterator++;
                }

                // No folder had this name, so a new one holding just this file is stored under
                // FileUtils.toFolderKey(folderName).
                if (!folderExists) {
                    DocumentFolder folder = new DocumentFolder();
                    folder.name = folderName;
                    folder.path = currentFile.path;
                    // The set's order and its duplicate test come from DocumentItem's natural
                    // ordering.
                    TreeSet set = new TreeSet<DocumentItem>();
                    set.add(currentFile);
                    folder.files = set;

                    folderMap.put(FileUtils.toFolderKey(folderName), folder);

                    // The new key's position is found by walking keys in order. With ["work",
                    // "docs", "a"] and new key "docs", insertion is notified at 1.
                    String[] keys = folderMap.keySet().toArray(new String[folderMap.size()]);

                    int index = 0;
                    for (String key : keys) {
                        if (FileUtils.toFolderKey(folderName).equals(key)) {
                            adapter.notifyItemInserted(index);
                        }
                        index++;
                    }
                }
            }

            // "3.other" and "40.other" become found 3 and scanned 40. parseInt throws if anything
            // but digits remains after the suffix is removed.
            if (((String) values[1]).endsWith(".other")) {
                String fileCount =
                        ((String) values[1]).replace(".other", " ").trim();
                String scannedFileCount =
                        ((String) values[2]).replace(".other", " ").trim();
                // The found count is also kept as a string in FileUtils.foundCount.
                FileUtils.foundCount = fileCount;
                scanStatusText.setText(String.format(getString(R.string.scanning_found_document), Integer.parseInt(scannedFileCount), Integer.parseInt(fileCount)));
            }
        }
    }
}

/*
 * Scans device storage in the background for decodable images over 40000 bytes, groups them by a
 * date key into a reverse-ordered TreeMap, and shows the groups in a RecyclerView while the scan
 * runs. ScanTask walks removable storage roots first and then the primary external storage
 * directory. For each photo it publishes an ImageItem with running counters. onProgressUpdate, on
 * the main thread, appends the photo to FileUtils.photoList and inserts or updates its folder,
 * notifying the adapter by row index. handleAction acts on pendingAction: "restore" recovers the
 * selected photos, and "back" cancels the scan and closes the screen.
 */
package com.rallatix.file.photo.recovery.activity.ui;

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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdCallback;
import ads.InterstitialHelper;

import app.recovery.adapter.PhotoGroupAdapter;

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;

import dialog.RestoreDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.TreeSet;

import listener.CancelClickListener;
import listener.NavigationClickListener;
import listener.RestoreClickListener;

import model.ImageItem;
import model.PhotoFolder;

import task.ImageRecoverTask;

import util.AppConstants;
import util.FileUtils;

public class PhotoActivity extends AppCompatActivity {

    public PhotoGroupAdapter adapter;

    public ScanTask scanTask;

    public RecyclerView folderList;

    public ViewGroup noDataView;

    public TextView scanLabel;

    public TextView restoreLabel;

    public MaterialToolbar toolbar;

    public TextView cancelButton;

    public CardView restoreButton;

    /**
     * Keys are held in descending order. This same map is handed to the adapter in onCreate, so
     * row i of the list is the i-th key in that order.
     */
    public TreeMap<String, PhotoFolder> folders;

    public InterstitialHelper interstitialHelper;

    /**
     * Must be set before handleAction runs, because handleAction calls equals on it. onBackPressed
     * sets it to "back".
     */
    public String pendingAction;

    public PhotoActivity() {
        folders = new TreeMap<>(Collections.reverseOrder());
        interstitialHelper = new InterstitialHelper();
    }

    /**
     * Progress values are triples: an ImageItem (or null for a count-only update), the photo
     * count, and the entry count, each count with a ".img" suffix. The parameters are unused and
     * doInBackground returns null.
     */
    public class ScanTask extends AsyncTask<String, Object, ArrayList<String>> {

        /**
         * Both counters are cumulative across the whole scan and only grow on the background
         * thread.
         */
        public int photoCount = 0;
        public int fileCount = 0;

        public void scanFiles(File[] files) {
            // The scan polls this screen's task's cancelled flag at every level, so cancel(false)
            // also stops it at the next check.
            if (scanTask != null && scanTask.isCancelled()) {
                return;
            }

            if (files != null) {
                for (int i = 0; i < files.length; i++) {

                    if (scanTask != null && scanTask.isCancelled()) {
                        break;
                    }

                    // Every entry is counted, directories included, so a folder holding two images
                    // and one subfolder adds three, plus whatever the subfolder holds.
                    fileCount++;
                    if (files[i].isDirectory()) {
                        // The walk is depth-first, and the directory's own progress update is
                        // published only after its whole subtree is scanned.
                        scanFiles(FileUtils.listFiles(files[i].getPath()));
                        super.publishProgress(
                                null,
                                (new StringBuilder()).append(photoCount).append(".img").toString(),
                                (new StringBuilder()).append(fileCount).append(".img").toString()
                        );
                    } else {
                        // Only read the image dimensions to check that the file is a decodable image
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(files[i].getPath(), options);
                        // When the file cannot be decoded as an image, BitmapFactory leaves
                        // outWidth and outHeight at -1.
                        if (options.outWidth != -1 && options.outHeight != -1) {

                            File imageFile = new File(files[i].getPath());
                            int size = Integer.parseInt(String.valueOf(imageFile.length()));
                            // Images of 40000 bytes or less and paths containing EXCLUDED_PATH are
                            // left out; the small ones publish no progress at all.
                            if (size > 40000) {
                                if (!imageFile.getPath().contains(AppConstants.EXCLUDED_PATH)) {

                                    long lastModified = imageFile.lastModified();
                                    ImageItem item = new ImageItem(imageFile.getPath(), lastModified, size);
                                    photoCount++;

                                    // The photo's folder is added or updated in onProgressUpdate,
                                    // on the main thread, where the adapter reads the folder map.
                                    super.publishProgress(
                                            item,
                                            (new StringBuilder()).append(photoCount).append(".img").toString(),
                                            (new StringBuilder()).append(fileCount).append(".img").toString()
                                    );
                                } else {
                                    super.publishProgress(
                                        null,
                                        (new StringBuilder()).append(photoCount).append(".img").toString(),
                                        (new StringBuilder()).append(fileCount).append(".img").toString()
                                    );
                                }
                            }
                        } else {
                            super.publishProgress(
                            null,
                            (new StringBuilder()).append(photoCount).append(".img").toString(),
                            (new StringBuilder()).append(fileCount).append(".img").toString()
                            );
                        }
                    }
                }

            }
        }

        /**
         * Builds the list of removable storage roots, then scans each one that exists. If no root
         * comes from the app's external files dirs, the list falls back to paths parsed from the
         * mount table.
         */
        public void scanStorageRoots() {
            ArrayList<String> removableStorages = new ArrayList<>();
            File[] externalFilesDirs = PhotoActivity.this.getExternalFilesDirs(null);
            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                for (File file : externalFilesDirs) {
                    if (scanTask != null && scanTask.isCancelled()) {
                        break;
                    }

                    if (file != null) {
                        // The part before "/Android" is the volume root. For example,
                        // "/storage/XXXX-XXXX/Android/data/pkg/files" gives "/storage/XXXX-XXXX".
                        String[] split = file.getPath().split("/Android");
                        if (split != null && split.length > 0) {
                            String path = split[0];
                            if (Environment.isExternalStorageRemovable(file)) {
                                removableStorages.add(path);
                            }
                        }
                    }
                }
            }

            // This fallback runs only when no app files dir was on removable storage.
            if (removableStorages.isEmpty()) {
                Process process = null;
                InputStream inputStream = null;
                String outLine = "";
                try {

                    process = new ProcessBuilder()
                            .command("sh", "-c", "mount | grep /dev/block/vold")
                            .redirectErrorStream(true)
                            .start();
                    process.waitFor();
                    inputStream = process.getInputStream();
                    byte[] lBuffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(lBuffer)) != -1) {
                        if (scanTask != null && scanTask.isCancelled()) {
                            break;
                        }
                        // Chunks are decoded with the platform default charset and concatenated in
                        // read order.
                        String chunk = new String(lBuffer, 0, read);
                        outLine += chunk;
                    }
                    inputStream.close();

                } catch (Exception exception) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                if (!outLine.trim().isEmpty()) {
                    String[] lines = outLine.split("\n");
                    if (lines.length > 0) {

                        for (String line : lines) {
                            if (scanTask != null && scanTask.isCancelled()) {
                                break;
                            }
                            // The third space-separated field of each line is taken as a path; a
                            // line with fewer fields is skipped.
                            String[] fields = line.split(" ");
                            // For a mount line of the form "A on B type C", fields[2] is B.
                            if (fields.length > 2) {
                                removableStorages.add(fields[2]);
                            }
                        }
                    }
                }
            }

            String[] storages = new String[removableStorages.size()];

            for (int i = 0; i < removableStorages.size(); i++) {
                if (scanTask != null && scanTask.isCancelled()) {
                    break;
                }
                // If cancellation stops this copy early, later slots stay null. The sticky
                // cancelled check in the next loop breaks before any slot is used.
                storages[i] = removableStorages.get(i);
            }

            int count = storages.length;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    String storage = storages[i];
                    if (scanTask != null && scanTask.isCancelled()) {
                        break;
                    }

                    File externalRoot = new File(storage);

                    if (externalRoot.exists()) {
                        // listFiles returns null for an unreadable directory, and scanFiles skips
                        // a null array.
                        scanFiles(externalRoot.listFiles());
                    }
                }
            }
        }

        @Override
        public ArrayList<String> doInBackground(String[] strArr) {

            // The primary external storage directory is scanned after the removable roots, so its
            // photos are counted after theirs.
            String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
            try {

                // Scan removable storage roots first
                scanStorageRoots();

                if (FileUtils.listFiles(sdCard) != null) {
                    scanFiles(FileUtils.listFiles(sdCard));
                }

            } catch (Exception e) {
                Log.e("Exception", "doInBackground: " + e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<String> arrayList) {
            super.onPostExecute(arrayList);
            // AsyncTask calls onPostExecute only when the task was not cancelled. A cancelled scan
            // leaves these views as they are.
            PhotoActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
            PhotoActivity.this.scanLabel.setVisibility(View.GONE);
            // The list is shown when at least one folder was found; otherwise the empty view is
            // shown.
            if (folders.size() > 0) {
                noDataView.setVisibility(View.GONE);
                folderList.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                folderList.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FileUtils.photoList.clear();
            // onPreExecute runs on the calling thread inside execute, so the label starts at zero
            // before any progress arrives.
            scanLabel.setText(String.format(
                    PhotoActivity.this.getString(R.string.scanning_found_photo), 0, 0)
            );
        }

        @Override
        public void onProgressUpdate(Object... objArr) {
            super.onProgressUpdate(objArr);
            // A null first value is a count-only update and touches neither the list nor the map.
            if (objArr[0] != null) {
                ImageItem photo = (ImageItem) objArr[0];
                FileUtils.photoList.add(photo);

                // Photos whose formatted modification dates give the same key share one folder.
                String dateKey = FileUtils.toDateKey(FileUtils.formatDate(photo.lastModified));
                if (folders.containsKey(dateKey)) {
                    // The folder's set is cloned, extended and put back rather than changed in
                    // place. As a TreeSet without a comparator, it drops an item that compares
                    // equal to one already present.
                    TreeSet<ImageItem> photos = (TreeSet<ImageItem>) folders.get(dateKey).images.clone();
                    photos.add(photo);
                    folders.get(dateKey).images = photos;
                    // With the map in reverse key order, headMap holds the keys that sort before
                    // this one, so its size is this folder's row index; as the third key it gets
                    // 2. An existing folder gained a photo, so only its row is refreshed.
                    adapter.notifyItemChanged(folders.headMap(dateKey).size());
                } else {
                    PhotoFolder folder = new PhotoFolder();
                    folder.date = FileUtils.formatDate(photo.lastModified);
                    folder.lastModified = photo.lastModified;
                    TreeSet<ImageItem> photos = new TreeSet();
                    photos.add(photo);
                    folder.images = photos;
                    folders.put(dateKey, folder);
                    // Example: with keys b and a held in reverse order, adding c gives an empty
                    // headMap. The new folder is inserted at row 0 and the older rows shift down.
                    adapter.notifyItemInserted(folders.headMap(dateKey).size());
                }
            }
            if (((String) objArr[1]).endsWith(".img")) {
                // "12.img" loses its suffix to become "12 ", and trim leaves "12".
                String photoCount = ((String) objArr[1]).replace(".img", " ").trim();
                String scanCount = ((String) objArr[2]).replace(".img", " ").trim();
                FileUtils.foundCount = photoCount;
                // The format receives the scanned-entry count first and the photo count second.
                scanLabel.setText(String.format(PhotoActivity.this.getString(R.string.scanning_found_photo), new Object[]{Integer.valueOf(Integer.parseInt(scanCount)), Integer.valueOf(Integer.parseInt(photoCount))}));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The recover bar stays hidden until something is selected.
        findViewById(R.id.llRecover).setVisibility(View.GONE);

        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        interstitialHelper.adManager.showNativeAd(this, null, 2);
        interstitialHelper.adManager.setMediaViewVisible(false);

        scanLabel = (TextView) findViewById(R.id.tvScan);
        cancelButton = (TextView) findViewById(R.id.tvCancel);
        FileUtils.photoList.clear();
        scanTask = new ScanTask();
        // The scan starts before the adapter is assigned below. Progress callbacks are posted to
        // the main thread, so they run only after onCreate returns and the adapter exists.
        scanTask.execute(new String[0]);

        restoreButton = (CardView) findViewById(R.id.btnRestore);
        restoreLabel = (TextView) findViewById(R.id.tvRestore);
        folderList = (RecyclerView) findViewById(R.id.gv_folder);
        toolbar = (MaterialToolbar) findViewById(R.id.toolBar);
        noDataView = (ViewGroup) findViewById(R.id.tvNoData);
        adapter = new PhotoGroupAdapter(this, folders);
        folderList.setAdapter(adapter);
        // With no item animator, the frequent notifyItemChanged calls during the scan redraw rows
        // without animation.
        folderList.setItemAnimator(null);
        folderList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        folderList.setLayoutManager(linearLayoutManager);

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        restoreButton.setOnClickListener(new RestoreClickListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Clears the selected flag on every group and every photo in the adapter's groups, then
     * redraws the whole list. It also hides the cancel button and recover bar and resets the
     * restore label.
     */
    public final void clearSelection() {

        PhotoGroupAdapter photoGroupAdapter = adapter;
        if (photoGroupAdapter.groups != null) {
            for (int i = 0; i < photoGroupAdapter.groups.size(); i++) {

                // dateKeys is rebuilt from the current key set, so index i follows the map's
                // descending key order.
                photoGroupAdapter.dateKeys = photoGroupAdapter.groups.keySet().toArray(new String[photoGroupAdapter.groups.size()]);
                photoGroupAdapter.groups.get(photoGroupAdapter.dateKeys[i]).selected = false;

                for (ImageItem photo : photoGroupAdapter.groups.get(photoGroupAdapter.dateKeys[i]).images) {
                    if (photo.selected) {
                        photo.selected = false;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        cancelButton.setVisibility(View.GONE);
        findViewById(R.id.llRecover).setVisibility(View.GONE);
        restoreLabel.setText(getString(R.string.recovery));
    }

    public final void handleAction() {
        if (this.pendingAction.equals("restore")) {
            if (this.adapter.getSelectedPhotos().size() == 0) {
                Toast.makeText(this, R.string.no_item_checked, Toast.LENGTH_LONG).show();
            } else {
                // Recovery runs on the thread pool executor, so it is not queued behind a scan
                // still running on AsyncTask's default serial executor.
                new ImageRecoverTask(this, this.adapter.getSelectedPhotos(), new ImageRecoverTask.ImageRecoverListener() {
                    @Override
                    public void onRecovered() {
                        InterstitialHelper.showInterstitialAd(PhotoActivity.this, new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                // The dialog is shown and the selection cleared only once the
                                // interstitial reports it closed, after recovery has finished.
                                new RestoreDialog(PhotoActivity.this, "", AppConstants.PHOTO_RESTORE_PATH, PhotoActivity.this.interstitialHelper).show();
                                PhotoActivity.this.clearSelection();
                            }
                        });
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        } else if (this.pendingAction.equals("back")) {
            AsyncTask asyncTask = scanTask;
            if (asyncTask != null) {
                // cancel(false) does not interrupt the thread; the scan stops at its next
                // cancelled check.
                asyncTask.cancel(false);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        pendingAction = "back";
        // While the cancel button is shown, back only clears the selection and the screen stays
        // open; otherwise handleAction cancels the scan and finishes.
        if (cancelButton.getVisibility() == View.VISIBLE) {
            clearSelection();
        } else {
            handleAction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTask asyncTask = scanTask;
        if (asyncTask != null) {
            // cancel(true) also interrupts the background thread, so a scan still running stops
            // when the activity is destroyed.
            asyncTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FileUtils.recreateNeeded) {
            // The flag is cleared before recreate so the recreated activity's onResume does not
            // recreate it again. Recreating destroys this instance, which cancels its scan, and
            // the new onCreate starts a fresh one.
            FileUtils.recreateNeeded = false;
            recreate();
        }
    }

    @Override
    public void onStop() {
        // Only the superclass runs here; the scan keeps running while the screen is stopped and is
        // cancelled only in onDestroy or on back.
        super.onStop();
    }
}

/*
 * Scans device storage in the background for .mp4 and .mkv videos, groups them by parent folder in
 * a sectioned list, and lets the user select and restore them. onCreate starts ScanTask, whose
 * onPreExecute binds the views and adapter before doInBackground walks removable volumes and then
 * primary external storage. Each found video reaches onProgressUpdate on the UI thread, which adds
 * it to the static FileUtils.videoList and to a folder group kept in sorted order. onPostExecute
 * opens a summary screen and attaches the adapter. Back and restore both go through pendingAction
 * and handlePendingAction, and every exit cancels the scan.
 */
package com.rallatix.file.photo.recovery.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.ui.RecoverDoneActivity;
import com.rallatix.file.photo.recovery.activity.ui.ScanDoneActivity;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads.InterstitialHelper;

import app.ui.VideoFinishListener;
import app.ui.VideoCancelListener;
import app.ui.VideoRestoreListener;
import app.ui.VideoSelectListener;
import app.ui.VideoSpanSizeLookup;

import adapters.VideoAdapter;
import adapters.VideoGroup;

import model.VideoItem;

import tasks.RestoreTask;

import util.AppConstants;
import util.FileUtils;

/**
 * Receives selection callbacks from VideoGroup sections and owns the scan task, which writes into
 * this activity's fields from its UI-thread callbacks.
 */
public class VideoActivity2 extends AppCompatActivity implements VideoGroup.SelectionListener {
    public MaterialToolbar toolbar;
    public Activity activity ;
    public View noDataView;
    public TextView tvSelect ;
    public TextView tvCancel;
    public TextView btnRestore;
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Both counters are set only in onProgressUpdate, from the strings the scan publishes, and are
     * passed to the summary screen when the scan ends.
     */
    public int foundCount = 0;
    public int totalCount = 0;
    public View scanningView;
    public TextView scanTextView;

    /**
     * Folder names in descending order; a key's index here is also the index at which its section
     * is inserted into the adapter.
     */
    public List<String> groupKeys = new ArrayList<>();
    /**
     * Polled by the scan loops through isCancelled, so it must be assigned before doInBackground
     * starts, which execute guarantees here.
     */
    public ScanTask scanTask;
    public InterstitialHelper adHelper = new InterstitialHelper();

    /**
     * Walks every section of the adapter, clearing the group flag and each item's flag, then
     * leaves selection mode and restores the toolbar buttons and restore label.
     */
    public final void resetSelection() {
        Map<String, ?> groupMap = adapter.getSections();
        String[] keys = groupMap.keySet().toArray(new String[groupMap.size()]);
        for (int i = 0; i < groupMap.size(); i++) {
            VideoGroup group = (VideoGroup) groupMap.get(keys[i]);
            group.selected = false;
            List<VideoItem> vItems = group.items;
            for (VideoItem vi : vItems) {
                if (vi.selected) {
                    vi.selected = false;
                    continue;
                }

            }

        }
        // Leaving selection mode before the refresh lets the adapter redraw items without their
        // checkboxes.
        adapter.isSelectionMode = false;
        adapter.notifyDataSetChanged();
        tvCancel.setVisibility(View.GONE);
        tvSelect.setVisibility(View.VISIBLE);
        btnRestore.setText(getString(R.string.recovery));

        // The recover bar is hidden because no items remain selected.
        findViewById(R.id.llRecoverVideo).setVisibility(View.GONE);
    }

    /**
     * Back first leaves selection mode; only a second back, outside selection mode, cancels the
     * scan and closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (adapter.isSelectionMode) {
            resetSelection();
        } else {
            pendingAction = "back";
            handlePendingAction();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_new_2);

        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        scanningView = findViewById(R.id.llScanning);
        scanTextView = findViewById(R.id.tvScan);

        tvCancel = findViewById(R.id.tvCancel);
        tvSelect = findViewById(R.id.tvSelect);
        // selectedFiles is static and would otherwise keep selections from an earlier screen.
        FileUtils.selectedFiles.clear();

        // onPreExecute runs here synchronously and binds btnRestore, recyclerView and the adapter
        scanTask= new ScanTask();
        scanTask.execute();
        btnRestore.setOnClickListener(new VideoRestoreListener(this));
        tvCancel.setOnClickListener(new VideoCancelListener(this));
        tvSelect.setOnClickListener(new VideoSelectListener(this));

        adHelper.adManager.showNativeAd(this, null, 3);
    }


    /**
     * Handled values are "restore" and "back"; it must be non-null when handlePendingAction runs,
     * because equals is called on it.
     */
    public String pendingAction;

    /**
     * For "restore" it restores the adapter's checked items and then opens the done screen; for
     * "back" it stops the scan and finishes; any other value does nothing.
     */
    public final void handlePendingAction() {
        if (pendingAction.equals("restore")) {
            // An empty selection stops here with a toast, so RestoreTask never runs with no files.
            if (adapter.collectSelected(this).size() == 0) {
                Toast.makeText(this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
            } else {
                // onComplete opens the done screen for the video type and then clears the
                // selection, so the list is unchecked when the user returns.
                new RestoreTask(this, adapter.collectSelected(this), new RestoreTask.RestoreCallback() {
                    @Override
                    public void onComplete() {
                        Intent i = new Intent(VideoActivity2.this, RecoverDoneActivity.class);
                        i.putExtra("POSITIOIN_ITEM", AppConstants.TYPE_VIDEO);
                        startActivity(i);
                        resetSelection();
                    }
                }).execute();
            }
        } else if (pendingAction.equals("back")) {
            // cancel(true) also sets the flag that the scan loops poll, and
            // onPostExecute is then never called.
            if (scanTask != null)
                scanTask.cancel(true);
            finish();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that onPostExecute uses for the summary screen; the list, hidden
        // when the scan ended, is shown only after that screen returns.
        if (requestCode == 100) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and is cleared before recreate; otherwise the new instance would read
        // it in its own onResume and recreate again without end.
        if (FileUtils.recreateNeeded) {
            FileUtils.recreateNeeded = false;
            recreate();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the recursive walk at its next isCancelled check instead of letting it
        // run on after the activity is gone.
        if (scanTask != null)
            scanTask.cancel(true);
    }

    /**
     * count is the number of videos found, scannedCount the number of files examined.
     */
    public class ScanTask extends AsyncTask<String, Object, Object> {
        public int count = 0;
        public int scannedCount = 0;
        /**
         * Removable volumes are scanned first, then the primary external storage root; the result
         * is always null.
         */
        @Override
        public Object doInBackground(String... params) {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            try {
                scanStorages();
                if (FileUtils.listFiles(absolutePath)!=null)
                    scanFiles(FileUtils.listFiles(absolutePath));
            } catch (Exception e) {
                // Any exception ends the whole walk early, and onPostExecute still runs with the
                // counts reached so far.
                Log.e("Exception", "doInBackground: " + e.getMessage());
            }
            return null;
        }

        /**
         * Depth-first recursive walk: each directory is descended into immediately, and every
         * regular file is counted as scanned, whether or not it is a video.
         */
        public void scanFiles(File[] fileList) {
            if (fileList != null)
            for (int i = 0; i < fileList.length; i++) {
                // Checked before every entry, so a cancel takes effect within one file even deep
                // in the tree.
                if (scanTask != null && scanTask.isCancelled())
                    return;
                if (fileList[i].isDirectory()) {
                    scanFiles(FileUtils.listFiles(fileList[i].getPath()));

                } else {

                    // inJustDecodeBounds reads only the image header without allocating pixels;
                    // outWidth and outHeight stay -1 when the file cannot be decoded as an image.
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(fileList[i].getPath(), option);
                    scannedCount = scannedCount + 1;
                    // Only files that are not readable images and whose path ends in lower-case
                    // ".mkv" or ".mp4" are kept; "clip.MP4" is skipped.
                    if (option.outWidth == -1 || option.outHeight == -1) {

                        if (fileList[i].getPath().endsWith(".mkv")
                                || fileList[i].getPath().endsWith(".mp4")) {
                            File file = new File(fileList[i].getPath());
                            long length = file.length();
                            // Files whose path contains AppConstants.EXCLUDED_PATH are still
                            // counted as scanned but never listed.
                            if (!file.getPath().contains(AppConstants.EXCLUDED_PATH)) {
                                VideoItem vi = new VideoItem(file.getPath(), file.lastModified(), length);
                                count++;
                                // Counters travel as strings with a ".video" suffix, e.g. count 3
                                // and scannedCount 120 give "3.video" and "120.video".
                                publishProgress(vi, count + ".video", scannedCount + ".video");

                            }
                        }
                    }
                    // Sent for every file so the scanning text keeps moving; the null first value
                    // tells onProgressUpdate to skip adding an item, so a found video produces two
                    // updates.
                    publishProgress(null,
                            count + ".video", scannedCount + ".video");
                }
            }
        }

        /**
         * Gathers root paths of removable storage, falling back to parsing mount output when the
         * platform reports none, then scans each root that exists.
         */
        public void scanStorages() {
            String[] parts;
            ArrayList<String> parts2 = new ArrayList<>();
            String line;

            // activity is set in onPreExecute, which runs before doInBackground, so it is non-null
            // here.
            File[] externalFilesDirs = activity.getExternalFilesDirs(null);
            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                for (File file : externalFilesDirs) {
                    if (scanTask != null && scanTask.isCancelled())
                        return;
                    if (file != null) {
                        String path = file.getPath();
                        // A path such as "/storage/sdcard1/Android/data/app/files" splits into
                        // "/storage/sdcard1" and the rest, and parts[0] is taken as the volume
                        // root.
                        parts = path.split("/Android");
                        if (parts != null && parts.length > 0) {
                            // Root of external storage
                            String rootPath = parts[0];
                            // Only removable volumes are kept; the primary storage is scanned
                            // separately in doInBackground.
                            if (Environment.isExternalStorageRemovable(file)) {
                                parts2.add(rootPath);
                            }
                        }
                    }
                }
            }

            // The shell fallback runs only when no removable volume was found through
            // getExternalFilesDirs.
            if (parts2.isEmpty()) {
                line = "";
                InputStream inputStream = null;
                try {
                    Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                    // The command's output is read only after it exits, and chunks are appended to
                    // line as they arrive.
                    process.waitFor();
                    inputStream = process.getInputStream();
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        line = line + new String(buffer, 0, read);
                    }
                    inputStream.close();

                } catch (Exception e) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ioe) {
                        }
                    }
                }
                // Blank output, or a failed command that left line empty, adds no paths.
                if (!line.trim().isEmpty()) {
                    parts = line.split("\n");
                    if (parts != null && parts.length > 0) {
                        String[] parts3;

                        for (String splitLine : parts) {
                            if (scanTask != null && scanTask.isCancelled())
                                break;
                            parts3 = splitLine.split(" ");
                            // The third space-separated field of each mount line is taken as a
                            // storage path; shorter lines are skipped.
                            if (parts3.length > 2)
                                parts2.add(parts3[2]);
                        }
                    }
                }
            }

            String[] storagePaths = new String[parts2.size()];
            for (int i = 0; i < parts2.size(); i++) {
                if (scanTask != null && scanTask.isCancelled())
                    break;
                storagePaths[i] = parts2.get(i);
            }

            // Roots that do not exist are skipped; for the rest, listFiles may return null, which
            // scanFiles treats as empty.
            if (storagePaths.length > 0) {
                for (String storagePath : storagePaths) {
                    if (scanTask != null && scanTask.isCancelled())
                        break;
                    File dir = new File(storagePath);
                    if (dir.exists()) {
                        scanFiles(dir.listFiles());
                    }
                }
            }

        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // A null first value is a counter-only update; a video is appended to
            // FileUtils.videoList and placed into its folder's group.
            if (values[0] != null) {
                VideoItem video = (VideoItem) values[0];
                FileUtils.videoList.add(video);

                // Videos are grouped by the name of their parent folder, so two folders with the
                // same name share one section.
                String groupKey = FileUtils.getFolderName(FileUtils.getParentFolder(video.path));
                if(adapter.findSection(groupKey) !=null)
                {
                    VideoGroup group = (VideoGroup) adapter.findSection(groupKey);
                    List<VideoItem> mediaItems = group.items;
                       // binarySearch returns -(insertion point) - 1 when the item is absent, so
                       // -3 becomes 2; a found index is used as is, placing the new video beside
                       // its equal.
                       int idx = Collections.binarySearch(mediaItems, video);
                    if (idx < 0) {
                        idx = Math.abs(idx) - 1;
                    }

                    mediaItems.add(idx, video);
                }
                else {
                    // The keys are searched in reverse order to keep groupKeys descending: with
                    // ["b", "a"], key "c" returns -1 and is inserted at index 0.
                    int idx = Collections.binarySearch(groupKeys, groupKey, Collections.reverseOrder());
                    if (idx < 0) {
                        idx = Math.abs(idx) - 1;
                    }
                    groupKeys.add(idx, groupKey);
                    ArrayList<VideoItem> mediaItems = new ArrayList<>();
                    mediaItems.add(video);
                    VideoGroup group = new VideoGroup(groupKey, mediaItems, VideoActivity2.this);
                    // The new section goes in at the same index as its key in groupKeys, keeping
                    // both in step.
                    adapter.addSection(idx, groupKey, group);
                }

                adapter.notifyDataSetChanged();
            }
            // values[1] always ends in ".video" from scanFiles; "3.video" becomes "3 " after the
            // replace and "3" after trim.
            String progressText = (String) values[1];
            if (progressText.endsWith(".video")) {
                String foundText = progressText.replace(".video", " ").trim();
                String totalText = ((String) values[2]).replace(".video", " ").trim();
                FileUtils.foundCount = foundText;
                // totalCount holds files examined and foundCount holds videos found; the string
                // takes them in that order.
                totalCount = Integer.parseInt(totalText);
                foundCount = Integer.parseInt(foundText);
                scanTextView.setText(String.format(getString(R.string.scanning_found_video),totalCount,foundCount));
            }
        }

        @Override
        public void onPostExecute(Object o) {
            // After the summary screen opens, the list stays hidden until onActivityResult gets
            // request 100, and the adapter is attached only now, so the list first appears with
            // every group already built.
            super.onPostExecute(((ArrayList) o));
            Intent intent = new Intent(VideoActivity2.this, ScanDoneActivity.class);
            intent.putExtra("number", foundCount);
            intent.putExtra("total", totalCount);
            intent.putExtra("type", 2);
            // The number and total extras carry the videos found and the files examined.
            startActivityForResult(intent, 100);

            adHelper.adManager.setMediaViewVisible(false);
            scanningView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);

            Log.d("XXXXXX", "Utils.videoList size " + FileUtils.videoList.size());
            // FileUtils.videoList was cleared in onPreExecute, so its size here counts only this
            // scan's videos.
            if (FileUtils.videoList.size() > 0)
                noDataView.setVisibility(View.GONE);
            else {

                noDataView.setVisibility(View.VISIBLE);
            }
            tvSelect.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing the static list first keeps videos from an earlier scan out of this run's
            // count.
            FileUtils.videoList.clear();
            // Runs on the UI thread before doInBackground, so the views and adapter bound here are
            // ready for the first progress update.
            activity = VideoActivity2.this;
            btnRestore = activity.findViewById(R.id.btnRestore);
            recyclerView = activity.findViewById(R.id.recyclerview);
            recyclerView.setItemAnimator(null);
            toolbar = activity.findViewById(R.id.toolBar);
            noDataView = activity.findViewById(R.id.tvNoData);
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            toolbar.setNavigationOnClickListener(new VideoFinishListener(VideoActivity2.this));
            adapter = new VideoAdapter();
            // The grid shows three columns, replacing the linear manager set above, and
            // VideoSpanSizeLookup decides how many columns each row takes.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            layoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(VideoActivity2.this));
            recyclerView.setLayoutManager(layoutManager);
            scanTextView.setText(String.format(getString(R.string.scanning_found_video),0,0));
        }

    }




}

/*
 * Scans device storage in the background for video files, groups them by modification date into a
 * list screen, and restores the ones the user selects. onCreate starts a ScanTask, whose
 * onPreExecute binds the views and builds the adapter over the shared folders map; doInBackground
 * walks removable storage roots and then primary external storage. Each hit is published to
 * onProgressUpdate on the UI thread, which adds it to videoItems, FileUtils.videoList and a date
 * group in folders while notifying the adapter; onPostExecute then settles the final list and the
 * empty view. Restoring goes through performAction, which runs RestoreTask, then an interstitial
 * ad, then RestoreDialog and resetSelection.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recovery.adapter.VideoGroupAdapter;

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;

import dialog.RestoreDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import ads.AdCallback;
import ads.InterstitialHelper;

import listener.VideoNavigationClickListener;
import listener.VideoCancelClickListener;
import listener.VideoRestoreClickListener;

import model.FolderGroup;
import model.VideoItem;

import tasks.RestoreTask;

import util.AppConstants;
import util.FileUtils;

public class VideoActivity extends AppCompatActivity {
    public VideoGroupAdapter folderAdapter;
    public RecyclerView folderList;
    /**
     * This screen's own task, which the recursive scan polls for cancellation. onDestroy cancels
     * it, and the walk stops at its next isCancelled check.
     */
    public ScanTask currentScanTask;
    public TextView restoreButton, cancelButton;
    public String action;
    public View noDataView;
    public MaterialToolbar toolbar;
    public TextView scanStatusText;
    public Activity activity;

    /**
     * Shown from the restore callback and passed to RestoreDialog; its adManager also shows the
     * native ad in onCreate.
     */
    public InterstitialHelper adHelper;
    /**
     * Every found video, ordered by VideoItem's own comparison; onPostExecute copies this set into
     * FileUtils.videoList and counts it for the final status text.
     */
    public TreeSet<VideoItem> videoItems = new TreeSet<>();
    /**
     * Date groups shared with the adapter, which is built over this same map, keyed by
     * FileUtils.sortKey of the date string and iterated in descending key order.
     */
    public TreeMap<String, FolderGroup> folders = new TreeMap<>(Collections.reverseOrder());

    public VideoActivity() {
        this.adHelper = new InterstitialHelper();
    }

    /**
     * Clears the selected flag on every group and on every video in it, then redraws the list,
     * hides the cancel button and puts back the recovery label. dateKeys is rebuilt from the map's
     * current key order before indexing, so groups added since the last rebuild are covered too.
     */
    public static void resetSelection(final VideoActivity activity) {
        VideoGroupAdapter recentFilesItemList = activity.folderAdapter;
        if (recentFilesItemList.groups != null) {
            recentFilesItemList.dateKeys = recentFilesItemList.groups.keySet().toArray(new String[recentFilesItemList.groups.size()]);

            for(int i = 0; i < recentFilesItemList.groups.size(); ++i) {
                recentFilesItemList.groups.get(recentFilesItemList.dateKeys[i]).selected = false;
                Iterator videoIterator = recentFilesItemList.groups.get(recentFilesItemList.dateKeys[i]).items.iterator();

                while(videoIterator.hasNext()) {
                    VideoItem obj = (VideoItem)videoIterator.next();
                    if (obj.selected) {
                        obj.selected = false;
                    }
                }
            }
        }

        activity.folderAdapter.notifyDataSetChanged();
        activity.cancelButton.setVisibility(View.GONE);
        activity.restoreButton.setText(activity.getString(R.string.recovery));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_new);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolBar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.scanStatusText = this.findViewById(R.id.tvScan);
        this.cancelButton = this.findViewById(R.id.tvCancel);
        adHelper.adManager.showNativeAd(this, null, 2);
        adHelper.adManager.setMediaViewVisible(false);
        // Selection left over from an earlier screen is dropped before the new scan fills the
        // list.
        FileUtils.selectedFiles.clear();
        currentScanTask = new ScanTask();
        // execute runs onPreExecute on this thread before returning, and that is where
        // restoreButton and folderAdapter are assigned, so the listener setup below must stay
        // after this call.
        currentScanTask.execute(new String[0]);
        restoreButton.setOnClickListener(new VideoRestoreClickListener(this));
        this.cancelButton.setOnClickListener(new VideoCancelClickListener(this));
    }

    /**
     * Dispatches on the action string, which must be non-null because equals is called on it; only
     * "restore" and "back" do anything. A restore with nothing selected only shows a toast;
     * otherwise RestoreTask runs on the shared thread pool, and its completion callback shows the
     * interstitial, then the restore dialog, and clears the selection once the ad closes.
     */
    public final void performAction() {
        if (this.action.equals("restore")) {
            if (this.folderAdapter.getSelectedVideos().size() == 0) {
                Toast.makeText(this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
            } else {
                RestoreTask restoreTask = new RestoreTask(this, folderAdapter.getSelectedVideos(), () -> {
                    InterstitialHelper.showInterstitialAd(this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            RestoreDialog restoreDialog = new RestoreDialog(VideoActivity.this, "", AppConstants.VIDEO_RESTORE_PATH, adHelper);
                            restoreDialog.show();
                            resetSelection(VideoActivity.this);
                        }
                    });
                });
                restoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        } else if (this.action.equals("back")) {
            this.finish();
        }

    }

    public void onBackPressed() {
        this.action = "back";
        this.performAction();
    }

    public void onDestroy() {
        super.onDestroy();
        if (currentScanTask != null) {
            currentScanTask.cancel(true);
        }
    }

    public void onResume() {
        super.onResume();
        // The static flag is cleared before recreate so the rebuilt activity does not recreate
        // itself again on its own onResume.
        if (FileUtils.recreateNeeded) {
            FileUtils.recreateNeeded = false;
            this.recreate();
        }

    }

    public void onStop() {
        super.onStop();
    }

    public class ScanTask extends AsyncTask<String, Object, ArrayList<VideoItem>> {
        /**
         * Videos found so far and files examined so far; each is sent to the UI as a string ending
         * in ".video".
         */
        public int videoCount;
        public int totalCount;

        public ScanTask() {
            this.videoCount = 0;
            this.totalCount = 0;
        }

        /**
         * Walks the given entries depth first, recursing into directories through
         * FileUtils.listFiles and checking for cancellation before each entry. A null array, as
         * from an unreadable directory, is skipped.
         */
        public void scanFiles(File[] mediaFiles) {
            if (mediaFiles != null) {
                for(int i = 0; i < mediaFiles.length; ++i) {
                    if (currentScanTask != null && currentScanTask.isCancelled()) {
                        return;
                    }

                    if (mediaFiles[i].isDirectory()) {
                        scanFiles(FileUtils.listFiles(mediaFiles[i].getPath()));
                    } else {
                        // With inJustDecodeBounds only the header is read and no bitmap is
                        // allocated; outWidth and outHeight stay -1 when the file is not a
                        // decodable image.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mediaFiles[i].getPath(), options);
                        ++this.totalCount;
                        // Files that cannot be decoded as images but carry a video extension count as videos
                        if ((options.outWidth == -1 || options.outHeight == -1) && (mediaFiles[i].getPath().endsWith(".mkv") || mediaFiles[i].getPath().endsWith(".mov") || mediaFiles[i].getPath().endsWith(".MOV") || mediaFiles[i].getPath().endsWith(".mp4"))) {
                            File file = new File(mediaFiles[i].getPath());
                            long size = file.length();
                            // Files under EXCLUDED_PATH add to the scanned total but are never
                            // listed.
                            if (!file.getPath().contains(AppConstants.EXCLUDED_PATH)) {
                                VideoItem item = new VideoItem(file.getPath(), file.lastModified(), size);
                                ++this.videoCount;
                                publishProgress(item, this.videoCount + ".video", this.totalCount + ".video");
                            }
                        }

                        // Sent for every file, including right after a hit, so the scanned count
                        // stays current. After 10 files with 3 videos the strings are "3.video"
                        // and "10.video".
                        publishProgress(null, this.videoCount + ".video", this.totalCount + ".video");
                    }
                }
            }

        }

        /**
         * Builds a list of storage roots and scans each one that exists. Removable volumes are
         * found from the app's external files directories; only when none are reported does it
         * fall back to the mount command output.
         */
        public void scanStorageRoots() {
            List<String> storageRoots = new ArrayList<>();
            String[] storageRootsArr = null;
            boolean found = false;
            File[] externalStorage = VideoActivity.this.getExternalFilesDirs((String)null);
            if (externalStorage != null && externalStorage.length > 0) {
                File[] externalDir = externalStorage;
                for(File path : externalDir) {
                    if (currentScanTask != null && currentScanTask.isCancelled()) {
                        // The one-element array is only built when the task is cancelled, and the
                        // cancellation check in the final loop returns before its null entry is
                        // used.
                        storageRootsArr = new String[1];
                        found = true;
                        break;
                    }

                    if (path != null) {
                        // An app-specific directory such as
                        // "/storage/sdcard1/Android/data/app/files" yields its volume root,
                        // "/storage/sdcard1", as the first split part.
                        String[] split = path.getPath().split("/Android");
                        if (split != null && split.length > 0) {
                            String mount = split[0];
                            if (Environment.isExternalStorageRemovable(path)) {
                                storageRoots.add(mount);
                            }
                        }
                    }
                }
            }

            if (!found) {
                // No removable volume reported: fall back to the mount table
                if (storageRoots.isEmpty()) {
                    String procVolRaw = "";
                    Process p = null;
                    InputStream is = null;

                    try {
                        // Standard error is merged into the output that is read. Any failure is
                        // caught, leaving procVolRaw empty so that no fallback roots are added.
                        p = new ProcessBuilder(new String[0]).command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                        p.waitFor();
                        is = p.getInputStream();
                        byte[] buffer = new byte[1024];

                        int read;
                        while ((read = is.read(buffer)) != -1) {
                            procVolRaw = procVolRaw + new String(buffer, 0, read);
                        }

                        is.close();
                    } catch (Exception ex) {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException closeEx) {
                            }
                        }
                    }

                    if (!procVolRaw.trim().isEmpty()) {
                        String[] lines = procVolRaw.split("\n");
                        if (lines.length > 0) {
                            for(String line : lines) {
                                String[] tokens = line.split(" ");
                                // Each output line contributes its third space-separated field as
                                // a root; a line with fewer fields is skipped.
                                if (tokens.length > 2) {
                                    storageRoots.add(tokens[2]);
                                }
                            }
                        }
                    }
                }

                storageRootsArr = new String[storageRoots.size()];

                for(int i = 0; i < storageRoots.size(); ++i) {
                    storageRootsArr[i] = (String)storageRoots.get(i);
                }
            }

            if (storageRootsArr.length > 0) {
                for(String storageRoot : storageRootsArr) {
                    if (currentScanTask != null && currentScanTask.isCancelled()) {
                        return;
                    }

                    File rootFile = new File(storageRoot);
                    // Roots that do not exist as files, including fallback tokens that are not
                    // paths, are skipped.
                    if (rootFile.exists()) {
                        scanFiles(rootFile.listFiles());
                    }
                }
            }

        }

        /**
         * Scans the removable roots and then primary external storage; an exception stops the walk
         * and is only logged. The result is always null, because the UI is built from the progress
         * updates.
         */
        public ArrayList<VideoItem> doInBackground(String... strings) {
            String baseDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();

            try {
                scanStorageRoots();
                if (FileUtils.listFiles(baseDirectory) != null) {
                    scanFiles(FileUtils.listFiles(baseDirectory));
                }
            } catch (Exception ex) {
                Log.e("Exception", "doInBackground: " + ex.getMessage());
            }

            return null;
        }

        /**
         * AsyncTask does not call this for a cancelled task. videoList is replaced with the
         * full videoItems set, and the empty view shows when no group was built.
         */
        public void onPostExecute(ArrayList<VideoItem> matchingFiles) {
            super.onPostExecute(matchingFiles);
            // The final count is the size of the videoItems set, not the videoCount counter.
            VideoActivity.this.scanStatusText.setText(String.format(VideoActivity.this.getString(R.string.scanning_done), VideoActivity.this.videoItems.size()));
            VideoActivity.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
            VideoActivity.this.scanStatusText.setVisibility(View.GONE);
            FileUtils.videoList.clear();
            FileUtils.videoList.addAll(VideoActivity.this.videoItems);

            if(folders.size() > 0) {
                VideoActivity.this.noDataView.setVisibility(View.GONE);
                VideoActivity.this.folderList.setVisibility(View.VISIBLE);
            } else {
                VideoActivity.this.noDataView.setVisibility(View.VISIBLE);
                VideoActivity.this.folderList.setVisibility(View.GONE);
            }
        }

        /**
         * Runs on the UI thread before the scan and does the view binding, so folderList,
         * noDataView and folderAdapter exist before any progress update uses them.
         */
        public void onPreExecute() {
            super.onPreExecute();
            FileUtils.videoList.clear();
            VideoActivity.this.activity = VideoActivity.this;
            VideoActivity.this.restoreButton = (TextView)VideoActivity.this.findViewById(R.id.btnRestore);
            VideoActivity.this.folderList = (RecyclerView)VideoActivity.this.findViewById(R.id.gv_folder);
            VideoActivity.this.toolbar = VideoActivity.this.findViewById(R.id.toolBar);
            VideoActivity.this.noDataView = VideoActivity.this.findViewById(R.id.tvNoData);
            VideoActivity.this.folderAdapter = new VideoGroupAdapter(VideoActivity.this, VideoActivity.this.folders);
            VideoActivity.this.folderList.setAdapter(VideoActivity.this.folderAdapter);
            VideoActivity.this.folderList.setItemAnimator(null);
            VideoActivity.this.folderList.setHasFixedSize(true);
            VideoActivity.this.folderList.setLayoutManager(new LinearLayoutManager(VideoActivity.this.activity));
            VideoActivity.this.toolbar.setNavigationOnClickListener(new VideoNavigationClickListener(VideoActivity.this));
            VideoActivity.this.scanStatusText.setText(String.format(VideoActivity.this.getString(R.string.scanning_found_video), 0, 0));
        }

        // values: found item or null, found count + ".video", scanned count + ".video"
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // A null first value only refreshes the counters below.
            if (values[0] != null) {
                VideoItem item = (VideoItem)values[0];
                VideoActivity.this.videoItems.add(item);
                FileUtils.videoList.add(item);
                String date = FileUtils.formatDate(item.dateModified);
                boolean updated = false;
                int index = 0;

                FolderGroup group;
                // Finds the group whose date string equals this video's date. index counts the
                // group's position in the map's descending key order and is passed as the adapter
                // position; the loop does not stop after a match.
                for(Iterator groupIterator = VideoActivity.this.folders.values().iterator(); groupIterator.hasNext(); ++index) {
                    group = (FolderGroup)groupIterator.next();
                    if (group.date.equals(date)) {
                        group.items.add(item);
                        VideoActivity.this.folderAdapter.notifyItemChanged(index);
                        updated = true;
                    }
                }

                if (!updated) {
                    group = new FolderGroup();
                    group.date = date;
                    group.timestamp = item.dateModified;
                    TreeSet<VideoItem> list = new TreeSet<>();
                    list.add(item);
                    group.items = list;
                    // After inserting, the new key's sorted position is found by scanning the keys
                    // and passed to notifyItemInserted.
                    VideoActivity.this.folders.put(FileUtils.sortKey(date), group);
                    String[] keys = VideoActivity.this.folders.keySet().toArray(new String[VideoActivity.this.folders.size()]);
                    int pos = 0;

                    // Finds the new key's position in the sorted key array; for keys "c", "b", "a"
                    // (descending), inserting "b" reports position 1.
                    for(String key : keys) {
                        if (FileUtils.sortKey(date).equals(key)) {
                            VideoActivity.this.folderAdapter.notifyItemInserted(pos);
                        }

                        ++pos;
                    }
                }
            }

            if (((String)values[1]).endsWith(".video")) {
                // The counts arrive as text such as "12.video", and replacing and trimming leaves
                // "12". The format gets the scanned total first and the found count second.
                String videoCount = ((String)values[1]).replace(".video", " ").trim();
                String row = ((String)values[2]).replace(".video", " ").trim();
                FileUtils.foundCount = videoCount;
                VideoActivity.this.scanStatusText.setText(String.format(VideoActivity.this.getString(R.string.scanning_found_video), Integer.parseInt(row), Integer.parseInt(videoCount)));
            }

        }
    }
}

/*
 * Scans device storage on a background task for image files, streams each hit into a sectioned
 * grid grouped by parent folder, then opens a scan-summary screen and offers multi-select restore.
 * ScanTask walks removable volumes first and then the primary external storage, publishing each
 * accepted image along with running found and scanned counters. onProgressUpdate runs on the UI
 * thread, appends each image to the shared FileUtils.photoList and inserts it into the adapter at
 * its sorted position. Selection state lives on the sections and their ImageItem flags, and
 * resetSelection clears it. The action field must be set before handleAction is called, which then
 * either recovers the selected items or stops the scan and closes the screen.
 */
package com.rallatix.file.photo.recovery.activity.ui;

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

import ads.InterstitialHelper;

import app.ui.PhotoSectionAdapter;
import app.ui.RecoverButtonUpdater;

import listeners.BackClickListener;
import listeners.CancelClickListener;
import listeners.GridSpanSizeLookup;
import listeners.RestoreClickListener;
import listeners.SelectClickListener;

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.ImageItem;


import task.ImageRecoverTask;

import util.AppConstants;
import util.FileUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

public class PhotoActivity2 extends AppCompatActivity implements PhotoSectionAdapter.SectionHost {

    /**
     * Counters parsed from the latest progress update; onPostExecute passes them to
     * ScanDoneActivity as the number found and the total scanned.
     */
    public int foundCount;
    public int totalCount;
    /**
     * Sectioned adapter holding one PhotoSectionAdapter per folder; it also carries the
     * selectionActive flag and the collectSelected lookup used on restore.
     */
    public RecoverButtonUpdater adapter;
    /**
     * Read by handleAction, which acts only on "restore" or "back" and ignores any other value.
     */
    public String action;
    public TextView restoreText;
    public RecyclerView recyclerView;
    public MaterialToolbar toolbar;
    public InterstitialHelper adHelper = new InterstitialHelper();
    public TextView selectButton;
    public Activity activity;
    public int columnCount = 2;
    public View noDataView;
    public TextView scanStatus;
    public TextView cancelButton;
    /**
     * Folder names in descending order, kept in step with section order so that a binary search on
     * this list gives the index for a new section.
     */
    public List<String> folderNames = new ArrayList<>();
    public View scanningLayout;

    /**
     * Clears the select flags on every section and item, leaves selection mode, redraws the whole
     * grid and returns the toolbar and bottom bar to the non-selecting state. It is called after a
     * recovery finishes and on back during selection.
     */
    public final void resetSelection() {
        for (Map.Entry<String, Section> entry : adapter.getSections().entrySet()) {
            PhotoSectionAdapter section = (PhotoSectionAdapter) entry.getValue();
            if (section != null) {
                section.allSelected = false;
            }
            if (section != null) {
                for (ImageItem item : section.files) {
                    if (item.selected) {
                        item.selected = false;
                    }
                }
            }
        }

        // A full refresh is used because items in any number of sections may have changed.
        adapter.selectionActive = false;
        adapter.notifyDataSetChanged();

        cancelButton.setVisibility(View.GONE);
        selectButton.setVisibility(View.VISIBLE);
        restoreText.setText(getString(R.string.recovery));
        findViewById(R.id.llRecover).setVisibility(View.GONE);
    }

    /**
     * Back first runs the cancel button's listener if that button is showing, then leaves
     * selection mode, and only otherwise stops the scan and closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (cancelButton != null && cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.performClick();
        } else if (adapter.selectionActive) {
            resetSelection();
        } else {
            action = "back";
            handleAction();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_2);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        scanningLayout = findViewById(R.id.llScanning);
        scanStatus = findViewById(R.id.tvScan);
        cancelButton = findViewById(R.id.tvCancel);
        selectButton = findViewById(R.id.tvSelect);

        // The shared selection list is emptied so picks made on an earlier screen don't carry
        // over.
        FileUtils.selectedFiles.clear();
        // Assigned before execute because the cancellation checks inside the scan read this field,
        // which holds this screen's own task.
        scanTask = new ScanTask();
        // onPreExecute runs on the UI thread inside execute, so scanStatus must already be bound
        // above. Progress callbacks are posted to the UI thread and run only after onCreate
        // returns, by which time adapter and the other views below are set.
        scanTask.execute(new String[0]);


        activity = this;
        restoreText = findViewById(R.id.tvRestore);

        // Setup Recyclerview
        recyclerView = findViewById(R.id.recyclerview);
        // With item animations off, the frequent inserts during the scan are applied without
        // animating.
        recyclerView.setItemAnimator(null);
        this.toolbar = findViewById(R.id.toolBar);
        noDataView = findViewById(R.id.tvNoData);


        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);


        recyclerView.setLayoutManager(llm);


        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));

        adapter = new RecoverButtonUpdater();
        // Three-column grid; GridSpanSizeLookup decides how many columns each position spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);

        // The restore, cancel and select buttons delegate to listener classes that receive this
        // activity.
        findViewById(R.id.btnRestore).setOnClickListener(new RestoreClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        selectButton.setOnClickListener(new SelectClickListener(this));

        adHelper.adManager.showNativeAd(this, null, 3);
    }

    /**
     * For "restore", recovers the currently selected items with ImageRecoverTask. When that task
     * reports completion, it opens RecoverDoneActivity tagged as a photo recovery and clears the
     * selection. For "back", it asks the scan to stop and closes the screen.
     */
    public final void handleAction() {
        if (action.equals("restore")) {
            // An empty selection shows a toast instead of starting a recovery task.
            if (adapter.collectSelected(this).size() == 0) {
                Toast.makeText(this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
            } else {
                new ImageRecoverTask(this, adapter.collectSelected(this), new ImageRecoverTask.ImageRecoverListener() {
                    @Override
                    public void onRecovered() {
                        Intent intent = new Intent(PhotoActivity2.this, RecoverDoneActivity.class);
                        intent.putExtra("POSITIOIN_ITEM", AppConstants.TYPE_PHOTO);
                        startActivity(intent);
                        resetSelection();
                    }
                }).execute(new String[0]);
            }
        } else if (action.equals("back")) {
            if (scanTask != null) {
                // cancel(false) doesn't interrupt the worker thread; the scan stops at its next
                // isCancelled check.
                scanTask.cancel(false);
            }
            finish();
        }
    }

    public ScanTask scanTask;
    /**
     * Background image scan. doInBackground does the walk and publishes one array per visited
     * entry: the item or null, found + ".img", scanned + ".img", -1, and a flag. The UI-thread
     * callbacks reset, update and finish the screen.
     */
    public class ScanTask extends AsyncTask {
        /**
         * Running totals: each file or directory visited raises fileCount, and each accepted image
         * raises photoCount.
         */
        public int photoCount = 0;
        public int fileCount = 0;


        @Override
        public Object doInBackground(Object[] objects) {
            // Removable volumes are scanned before the primary external storage. An exception ends
            // the walk early, and the method still returns normally.
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

            try {
                scanStorages();
                if (FileUtils.listFiles(sdcardPath) != null) {
                    scanFiles(FileUtils.listFiles(sdcardPath));
                }
            } catch (Exception ex) {
                Log.e("Exception", "doInBackground: " + ex.getMessage());
            }
            return null;
        }


        /**
         * Builds a list of removable storage roots and scans each one. The roots come from
         * app-specific external dirs: splitting a path like
         * /storage/XXXX-XXXX/Android/data/pkg/files on "/Android" gives /storage/XXXX-XXXX, which
         * is kept only if that volume is removable.
         */
        public void scanStorages() {
            List<String> volumes = new ArrayList<>();
            File[] externalStorageVolumes = getExternalFilesDirs(null);
            if (externalStorageVolumes != null && externalStorageVolumes.length > 0) {
                for (File directory : externalStorageVolumes) {
                    // Each loop in the scan checks the activity's scanTask for cancellation, so
                    // back or destroy can stop it between steps.
                    if (scanTask != null && scanTask.isCancelled()) {
                        break;
                    }
                    // getExternalFilesDirs returns null entries for volumes that are not currently
                    // available.
                    if (directory == null) {
                        continue;
                    }
                    String directoryName = directory.getPath();
                    String[] parts = directoryName.split("/Android");
                    if (parts != null && parts.length > 0) {
                        String volume = parts[0];
                        if (Environment.isExternalStorageRemovable(directory)) {
                            volumes.add(volume);
                        }
                    }
                }
            }

            // When no removable volume was found, falls back to reading the mount table through a
            // shell command and keeping only the lines that mention vold block devices.
            if (volumes.isEmpty()) {
                String command = "mount | grep /dev/block/vold";
                String result = "";
                InputStream cmdInputStream = null;
                try {
                    ProcessBuilder process = new ProcessBuilder();
                    process.command("sh", "-c", command);
                    process.redirectErrorStream(true);
                    Process cmdProcess = process.start();


                    // The process is waited on before reading, and its merged output is collected
                    // in chunks of up to 1024 bytes.
                    cmdProcess.waitFor();
                    cmdInputStream = cmdProcess.getInputStream();
                    byte[] re = new byte[1024];
                    int read;
                    while ((read = cmdInputStream.read(re)) != -1) {
                        if (scanTask != null && scanTask.isCancelled()) {
                            break;
                        }
                        result = result + new String(re, 0, read);
                    }
                    cmdInputStream.close();
                } catch (Exception ignored) {
                    if (cmdInputStream != null) {
                        try {
                            cmdInputStream.close();
                        } catch (IOException ex) {
                        }
                    }
                }

                if (!result.trim().isEmpty()) {
                    String[] tmpArr = result.split("\n");
                    if (tmpArr.length > 0) {
                        for (String str : tmpArr) {
                            if (scanTask != null && scanTask.isCancelled()) {
                                break;
                            }
                            String[] strArr = str.split(" ");
                            // The mount point is taken as the third space-separated field. A line
                            // with fewer fields is skipped.
                            if (strArr.length > 2) {
                                volumes.add(strArr[2]);
                            }
                        }
                    }
                }

            }

            String[] volumesArr = new String[volumes.size()];
            for (int i = 0; i < volumes.size(); i++) {
                if (scanTask != null && scanTask.isCancelled()) {
                    break;
                }
                volumesArr[i] = volumes.get(i);
            }

            if (volumesArr.length > 0) {
                for (String volume : volumesArr) {
                    if (scanTask != null && scanTask.isCancelled()) {
                        return;
                    }
                    File directory = new File(volume);
                    // Only paths that exist are listed. listFiles may still return null, which
                    // scanFiles accepts.
                    if (directory.exists()) {
                        scanFiles(directory.listFiles());
                    }
                }
            }

        }

        /**
         * Depth-first walk: a directory is recursed into before its progress tick, and any other
         * file is probed as an image. A file counts as a photo when BitmapFactory can read its
         * bounds, it is over 40000 bytes and its path doesn't contain AppConstants.EXCLUDED_PATH.
         * The fifth published value is 0 for a found image and -1 otherwise.
         */
        public void scanFiles(File[] files) {
            if (scanTask != null && scanTask.isCancelled()) {
                return;
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (scanTask != null && scanTask.isCancelled()) {
                        return;
                    }
                    fileCount++;
                    if (files[i].isDirectory()) {
                        scanFiles(FileUtils.listFiles(files[i].getPath()));
                        publishProgress(null, photoCount + ".img", fileCount + ".img", -1, -1);


                    } else {
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only the header, so no pixel memory is
                        // allocated. Width and height stay -1 when the file can't be decoded.
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(files[i].getPath(), o);

                        if ((o.outWidth != -1) && (o.outHeight != -1)) {

                            File file = new File(files[i].getPath());
                            String sizeStr = String.valueOf(file.length());
                            int size = Integer.parseInt(sizeStr);
                            // For example, a 35,000-byte decodable image is skipped with no
                            // progress update, while a 120,000-byte one outside the excluded path
                            // is added.
                            if (size > 40000) {
                                if (!file.getPath().contains(AppConstants.EXCLUDED_PATH)) {


                                    ImageItem item = new ImageItem(file.getPath(),file.lastModified(),size);
                                    photoCount++;
                                    publishProgress(item, photoCount + ".img", fileCount + ".img", -1, 0);

                                } else {
                                    publishProgress(null, photoCount + ".img", fileCount + ".img", -1, -1);
                                }
                            }

                        } else {
                            publishProgress(null, photoCount + ".img", fileCount + ".img", -1, -1);
                        }
                    }


                }
            }
        }

        /**
         * Runs on the UI thread when the walk ends without being cancelled. It opens the summary
         * screen with the counters, hides the scanning UI and the grid, and attaches the adapter.
         * The grid is shown again in onActivityResult once the summary closes.
         */
        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((ArrayList<ImageItem>) obj);

            Intent intent = new Intent(PhotoActivity2.this, ScanDoneActivity.class);
            intent.putExtra("number", foundCount);
            intent.putExtra("total", totalCount);


            startActivityForResult(intent, 100);
            adHelper.adManager.setMediaViewVisible(false);
            scanningLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            recyclerView.setAdapter(adapter);
            Log.d("XXXXXX", "Utils.photoList size " + FileUtils.photoList.size());
            // The no-data view depends on the shared photoList, which onProgressUpdate filled.
            if (FileUtils.photoList.size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
            selectButton.setVisibility(View.VISIBLE);

        }


        /**
         * Applies one published step on the UI thread. A non-null item is appended to
         * FileUtils.photoList and inserted into its folder's section. The counters are then parsed
         * back from the ".img" strings into foundCount, totalCount, FileUtils.foundCount and the
         * status text.
         */
        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);


            if (values[0] != null) {
                ImageItem item = (ImageItem) values[0];


                FileUtils.photoList.add(item);


                String path = FileUtils.getParentFolder(item.path);
                String folderName = FileUtils.getFolderName(path);

                // Existing folder: the item goes into that section at its sorted position under
                // ImageItem's ordering.
                if (adapter.findSection(folderName) != null) {


                    PhotoSectionAdapter sectionMy = (PhotoSectionAdapter) adapter.findSection(folderName);
                    List<ImageItem> list = sectionMy.files;
                    int index = Collections.binarySearch(list, item);
                    if (index < 0) {
                        // binarySearch returns -(insertion point) - 1 when the key is absent, so
                        // abs(index) - 1 recovers the insertion point; for example, -3 becomes 2.
                        // On a match, the item is inserted at the equal item's index.
                        index = Math.abs(index) - 1;
                    }

                    list.add(index, item);
                    // The index is relative to the section; getNotifier maps it to adapter
                    // positions.
                    adapter.getNotifier(sectionMy).notifyItemInserted(index);


                } else {
                    // New folder: its name is placed in folderNames in reverse alphabetical order,
                    // and the section is added at the same index so that section order follows.
                    // For example, with [Zoo, Camera], Pictures gets index 1.
                    int index = Collections.binarySearch(folderNames, folderName, Collections.reverseOrder());
                    if (index < 0) {
                        index = Math.abs(index) - 1;
                    }
                    folderNames.add(index, folderName);
                    ArrayList<ImageItem> list = new ArrayList<>();
                    list.add(item);
                    PhotoSectionAdapter section = new PhotoSectionAdapter(folderName, list, PhotoActivity2.this);

                    adapter.addSection(index, folderName, section);
                    adapter.notifySectionInserted(index);
                }
            }

            // Every publishProgress call in scanFiles sends ".img"-suffixed counts, so this branch
            // runs on each update.
            if (((String) values[1]).endsWith(".img")) {

                // For example, "12.img" becomes "12" once the suffix is replaced and the result
                // trimmed.
                String foundText = ((String) values[1]).replace(".img", " ").trim();

                String scannedText = ((String) values[2]).replace(".img", " ").trim();

                FileUtils.foundCount = foundText;

                totalCount = Integer.parseInt(scannedText);
                foundCount = Integer.parseInt(foundText);


                scanStatus.setText(String.format(getString(R.string.scanning_found_photo), totalCount, foundCount));


            }


        }


        /**
         * Resets the shared photo list, the folder order and the status text before the walk
         * starts; this runs on the UI thread during execute, inside onCreate.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            FileUtils.photoList.clear();
            folderNames.clear();
            scanStatus.setText(String.format(getString(R.string.scanning_found_photo), 0, 0));

        }


    }




    @Override
    public void finish() {
        super.finish();
    }



    /**
     * Request 100 is the scan-summary screen; returning from it reveals the grid hidden in
     * onPostExecute.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            recyclerView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * cancel(true) also interrupts the worker thread, and the scan loops stop at their next
     * isCancelled check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is cleared before recreate so that it fires only once. Recreating runs
        // onCreate again, which starts a fresh scan.
        if (FileUtils.recreateNeeded) {
            FileUtils.recreateNeeded = false;
            recreate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

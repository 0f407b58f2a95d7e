/*
 * Finds files on device storage that do not decode as images and do not match a list of media
 * extensions, and lists them in date sections from which a user can select and restore them.
 * onCreate binds the views and listeners, then starts ScanTask, which walks storage on a
 * background thread and publishes each found document with running found and scanned counts. On
 * the main thread, onProgressUpdate puts each item into its date section in sorted order and keeps
 * folderKeys aligned with the adapter's section indices. handleAction acts on the action field:
 * "restore" runs DocumentRestoreTask over the selected items, and "back" cancels the scan and
 * closes the screen.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import adapters.DocumentAdapter;
import adapters.DocumentFolder;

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

import ads.AdCallback;
import ads.InterstitialHelper;

import app.collections.InsertionOrderedMap;

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;

import dialog.RestoreDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listeners.CancelClickListener;
import listeners.NavigationClickListener;
import listeners.RestoreClickListener;
import listeners.SelectClickListener;

import model.DocumentItem;


import tasks.DocumentRestoreTask;

import util.AppConstants;
import util.FileUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

public class DocumentActivityNew2 extends AppCompatActivity implements DocumentFolder.Listener {
    public Activity activity;
    public DocumentAdapter adapter;
    /**
     * Chooses what handleAction does: "restore" or "back"; any other value makes it do nothing,
     * and a null value makes the equals call throw.
     */
    public String action;
    public RecyclerView recyclerView;
    public TextView restoreButton;
    public TextView cancelButton;
    public TextView selectButton;
    public TextView scanText;
    public TextView noDataText;
    public MaterialToolbar toolbar;
    public InterstitialHelper interstitialHelper = new InterstitialHelper();
    /**
     * Date keys of the adapter's sections, newest first; index i here is always the key of adapter
     * section i, because both are only inserted together in onProgressUpdate.
     */
    public List<String> folderKeys = new ArrayList<>();
    /**
     * Every cancellation check in ScanTask reads this field, which holds this screen's own task.
     */
    public ScanTask scanTask;

    /**
     * Walks storage off the main thread and publishes triples of (document or null, found count +
     * ".other", scanned count + ".other"); doInBackground returns null, so onPostExecute reads
     * results from the adapter rather than from its argument.
     */
    public class ScanTask extends AsyncTask<String, Object, ArrayList<DocumentItem>> {
        /**
         * Both counters are written only on the background thread and reach the UI as strings
         * inside each publishProgress call.
         */
        public int docsCount = 0;
        public int scannedCount = 0;

        public ScanTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            DocumentActivityNew2.this.selectButton.setVisibility(View.GONE);
            // The status line starts at zero scanned and zero found before any progress arrives.
            DocumentActivityNew2.this.scanText.setText(String.format(DocumentActivityNew2.this.getString(R.string.scanning_found_document), 0, 0));
        }

        /**
         * Collects root directories to scan: the volume root of each app-specific external
         * directory on removable storage, or failing that the mount points listed by the shell,
         * and then scans each root that exists.
         */
        public void scanStorage() {
            File[] externalFilesDirs;
            ArrayList arrayList = new ArrayList();
            if ((externalFilesDirs = DocumentActivityNew2.this.getExternalFilesDirs(null)) != null && externalFilesDirs.length > 0) {
                for (File file : externalFilesDirs) {
                    ScanTask scanTask = DocumentActivityNew2.this.scanTask;
                    if (scanTask != null && scanTask.isCancelled()) {
                        break;
                    }
                    if (file != null) {
                        String path = file.getPath();
                        // The part before "/Android" is the volume root, e.g.
                        // "/storage/sdcard1/Android/data/app/files" gives "/storage/sdcard1"; a
                        // path of exactly "/Android" splits to an empty array and the length check
                        // skips it.
                        String[] split = path.split("/Android");
                        if (split != null && split.length > 0) {
                            if (Environment.isExternalStorageRemovable(file)) {
                                arrayList.add(split[0]);
                            }
                        }
                    }
                }
            }
            // Falls back to the mount table only when no removable volume was found above.
            if (arrayList.isEmpty()) {
                InputStream inputStream = null;
                String str = "";
                try {
                    Process start = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                    // Waits for the command to exit, then reads its merged output and error
                    // streams in 1024-byte chunks that are appended to str.
                    start.waitFor();
                    inputStream = start.getInputStream();
                    byte[] bArr = new byte[1024];
                    int read;
                    while ((read = inputStream.read(bArr)) != -1) {
                        ScanTask scanTask2 = DocumentActivityNew2.this.scanTask;
                        if (scanTask2 != null && scanTask2.isCancelled()) {
                            break;
                        }
                        str = str + new String(bArr, 0, read);
                    }
                    inputStream.close();
                } catch (Exception unused) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                }
                if (!str.trim().isEmpty()) {
                    String[] split2 = str.split("\n");
                    if (split2.length > 0) {
                        for (String str2 : split2) {
                            ScanTask scanTask3 = DocumentActivityNew2.this.scanTask;
                            if (scanTask3 != null && scanTask3.isCancelled()) {
                                break;
                            }
                            // The third space-separated field of each mount line is taken as a
                            // directory to scan; a line with fewer than three fields is skipped.
                            String[] fields = str2.split(" ");
                            if (fields.length > 2) {
                                arrayList.add(fields[2]);
                            }
                        }
                    }
                }
            }
            // If cancellation cuts this copy short, the check at the top of the next loop returns
            // before any unfilled entry is used, because the cancelled state does not reset.
            String[] strArr = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                ScanTask scanTask4 = DocumentActivityNew2.this.scanTask;
                if (scanTask4 != null && scanTask4.isCancelled()) {
                    break;
                }
                strArr[i] = (String) arrayList.get(i);
            }
            if (strArr.length > 0) {
                for (String str3 : strArr) {
                    ScanTask scanTask5 = DocumentActivityNew2.this.scanTask;
                    if (scanTask5 != null && scanTask5.isCancelled()) {
                        return;
                    }
                    File file2 = new File(str3);
                    if (file2.exists()) {
                        // listFiles can return null for an unreadable directory; scanFiles returns
                        // at once in that case.
                        File[] listFiles = file2.listFiles();
                        scanFiles(listFiles);
                    }
                }
            }
        }

        /**
         * Recurses depth-first, counting every entry as scanned; a directory publishes the counts
         * after its subtree is done, and a file is probed with a bounds-only decode, which leaves
         * outWidth or outHeight at -1 when the file is not a decodable image.
         */
        public void scanFiles(File[] fileArr) {
            if (fileArr == null) {
                return;
            }
            for (int i = 0; i < fileArr.length; i++) {
                ScanTask scanTask = DocumentActivityNew2.this.scanTask;
                if (scanTask != null && scanTask.isCancelled()) {
                    return;
                }
                this.scannedCount++;
                if (fileArr[i].isDirectory()) {
                    scanFiles(FileUtils.listFiles(fileArr[i].getPath()));
                    publishProgress(null, this.docsCount + ".other", this.scannedCount + ".other");
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(fileArr[i].getPath(), options);
                    // Files that are neither decodable images nor known media types count as documents
                    if ((options.outWidth == -1 || options.outHeight == -1) && !fileArr[i].getPath().endsWith(".mkv") && !fileArr[i].getPath().endsWith(".mov") && !fileArr[i].getPath().endsWith(".MOV") && !fileArr[i].getPath().endsWith(".mp4") && !fileArr[i].getPath().toLowerCase().endsWith(".jpg") && !fileArr[i].getPath().toLowerCase().endsWith(".png") && !fileArr[i].getPath().endsWith(".JPEG") && !fileArr[i].getPath().endsWith(".GIF") && !fileArr[i].getPath().endsWith(".opus") && !fileArr[i].getPath().endsWith(".mp3") && !fileArr[i].getPath().endsWith(".aac") && !fileArr[i].getPath().endsWith(".ogg") && !fileArr[i].getPath().endsWith(".m4a")) {
                        File file = new File(fileArr[i].getPath());
                        long size = file.length();
                        // Files whose path contains AppConstants.EXCLUDED_PATH are neither counted
                        // nor published.
                        if (!file.getPath().contains(AppConstants.EXCLUDED_PATH)) {
                            this.docsCount++;
                            publishProgress(new DocumentItem(file.getPath(), file.lastModified(), size), this.docsCount + ".other", this.scannedCount + ".other");
                        }
                    }
                    // A counted document therefore triggers two updates: one carrying the item and
                    // one carrying null, both with the same counts.
                    publishProgress(null, this.docsCount + ".other", this.scannedCount + ".other");
                }
            }
        }

        @Override
        public ArrayList<DocumentItem> doInBackground(String... strArr) {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            try {
                scanStorage();
                if (FileUtils.listFiles(absolutePath) != null) {
                    scanFiles(FileUtils.listFiles(absolutePath));
                }
            } catch (Exception e) {
                Log.e("Exception", "doInBackground: " + e.getMessage());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object... objArr) {
            super.onProgressUpdate(objArr);
            if (objArr[0] != null) {
                DocumentItem documentItem = (DocumentItem) objArr[0];
                // The section key is the formatted date FileUtils derives from the file's path, so
                // all items sharing that formatted date go into one section.
                String dateKey = FileUtils.formatDate(FileUtils.getDate(documentItem.path));
                if (DocumentActivityNew2.this.adapter.findSection(dateKey) != null) {
                    List<DocumentItem> list = ((DocumentFolder) DocumentActivityNew2.this.adapter.findSection(dateKey)).items;
                    // The call without a comparator uses DocumentItem's own ordering. A negative
                    // result r encodes the insertion point as -r-1, e.g. r = -3 gives index 2; an
                    // equal item already present yields its index, and the new item goes before
                    // it.
                    int insertPosition = Collections.binarySearch(list, documentItem);
                    if (insertPosition < 0) {
                        insertPosition = Math.abs(insertPosition) - 1;
                    }
                    list.add(insertPosition, documentItem);
                    DocumentActivityNew2.this.adapter.getNotifier(dateKey).notifyItemInserted(insertPosition);
                    // Refresh the items shifted by the insertion
                    SectionAdapter notifier = DocumentActivityNew2.this.adapter.getNotifier(dateKey);
                    int size = list.size();
                    RecyclerView.Adapter notifiedAdapter = notifier.adapter;
                    // Converts the in-section index to an adapter position, e.g. a section
                    // starting at 10 with a header and an insert at index 2 gives 13; the count
                    // passed is the section's whole size, which covers every row from there to the
                    // section's end.
                    int position = notifier.getSectionPosition() + (notifier.group.hasHeader ? 1 : 0) + insertPosition;
                    notifiedAdapter.notifyItemRangeChanged(position, size);
                } else {
                    // folderKeys stays newest day first, and its indices match the adapter's
                    // group indices, so both are inserted at the same position.
                    int groupIndex = Collections.binarySearch(DocumentActivityNew2.this.folderKeys, dateKey, (a, b) -> FileUtils.sortKey(b).compareTo(FileUtils.sortKey(a)));
                    if (groupIndex < 0) {
                        groupIndex = Math.abs(groupIndex) - 1;
                    }
                    DocumentActivityNew2.this.folderKeys.add(groupIndex, dateKey);
                    ArrayList<DocumentItem> items = new ArrayList<>();
                    items.add(documentItem);
                    // The new section starts with this single item and reports to this activity as
                    // its listener.
                    DocumentActivityNew2.this.adapter.addSection(groupIndex, dateKey, new DocumentFolder(dateKey, items, DocumentActivityNew2.this));
                    DocumentActivityNew2.this.adapter.notifySectionInserted(groupIndex);
                }
            }
            // scanFiles always sends counts with this suffix, so each update refreshes the status
            // line; e.g. "12.other" becomes "12".
            if (((String) objArr[1]).endsWith(".other")) {
                String foundText = ((String) objArr[1]).replace(".other", " ").trim();
                String scannedText = ((String) objArr[2]).replace(".other", " ").trim();
                FileUtils.foundCount = foundText;
                // The format receives the scanned count first and the found count second; the
                // found count is also kept in the shared FileUtils.foundCount.
                DocumentActivityNew2.this.scanText.setText(String.format(DocumentActivityNew2.this.getString(R.string.scanning_found_document), Integer.parseInt(scannedText), Integer.parseInt(foundText)));
            }
        }

        @Override
        public void onPostExecute(ArrayList<DocumentItem> arrayList) {
            super.onPostExecute(arrayList);
            DocumentActivityNew2.this.findViewById(R.id.progressBar).setVisibility(View.GONE);
            DocumentActivityNew2.this.scanText.setVisibility(View.GONE);
            DocumentActivityNew2.this.selectButton.setVisibility(View.VISIBLE);
            if (DocumentActivityNew2.this.adapter.getSections().size() > 0) {
                DocumentActivityNew2.this.noDataText.setVisibility(View.GONE);
            } else {
                DocumentActivityNew2.this.noDataText.setVisibility(View.VISIBLE);
            }
            // Full refresh after the scan, since the incremental notifications were applied with
            // no item animator.
            DocumentActivityNew2.this.adapter.notifyDataSetChanged();
        }
    }

    public final void handleAction() {
        if (this.action.equals("restore")) {
            // Restore proceeds only if at least one item is selected; otherwise a toast is shown
            // and nothing runs.
            ArrayList<DocumentItem> selectedItems = this.adapter.getSelectedItems(this.activity);
            if (selectedItems.size() == 0) {
                Toast.makeText(this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
            } else {
                // Order after the restore: show an interstitial ad, then once it closes, show the
                // result dialog for AppConstants.DOCUMENT_RESTORE_PATH and clear the selection.
                new DocumentRestoreTask(this, selectedItems, new DocumentRestoreTask.DocumentRestoreCallback() {
                    @Override
                    public void onRestoreComplete() {
                        InterstitialHelper.showInterstitialAd(DocumentActivityNew2.this, new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                new RestoreDialog(DocumentActivityNew2.this, "", AppConstants.DOCUMENT_RESTORE_PATH, interstitialHelper).show();
                                resetSelection();
                            }
                        });
                    }
                }).execute(new String[0]);
            }
        } else if (this.action.equals("back")) {
            ScanTask scanTask2 = scanTask;
            if (scanTask2 != null) {
                // cancel(true) sets the cancelled flag that the scan loops check on each entry, so
                // the walk stops at its next check, and onPostExecute is then skipped.
                scanTask2.cancel(true);
            }
            finish();
        }
    }

    /**
     * Clears the checked flag of every section and the selected flag of every item, looking
     * sections up through the key list of the adapter's insertion-ordered map, then returns the
     * buttons to their browse state.
     */
    public void resetSelection() {
        int size = this.adapter.getSections().size();
        for (int i = 0; i < size; i++) {
            InsertionOrderedMap sections = this.adapter.getSections();
            DocumentFolder folder = (DocumentFolder) sections.get(sections.keys.get(i));
            folder.checked = false;
            for (DocumentItem item : folder.items) {
                if (item.selected) {
                    item.selected = false;
                }
            }
        }
        // The refresh is posted to the RecyclerView so it runs in a later main-thread pass instead
        // of inside the current call.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        this.cancelButton.setVisibility(View.GONE);
        this.selectButton.setVisibility(View.VISIBLE);
        this.restoreButton.setText(getString(R.string.recovery));
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_document_new_2);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.scanText = (TextView) findViewById(R.id.tvScan);
        this.cancelButton = (TextView) findViewById(R.id.tvCancel2);
        this.selectButton = (TextView) findViewById(R.id.tvSelect2);
        this.activity = this;
        this.restoreButton = (TextView) findViewById(R.id.btnRestore);
        this.recyclerView = (RecyclerView) findViewById(R.id.gv_folder);
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolBar);
        this.noDataText = (TextView) findViewById(R.id.tvNoData);
        // With no animator, the many inserts and range changes from the scan are applied at once;
        // a fixed size lets content changes skip relayout of the view itself.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        DocumentAdapter docsAdapter = new DocumentAdapter();
        this.adapter = docsAdapter;
        this.recyclerView.setAdapter(docsAdapter);

        this.restoreButton.setOnClickListener(new RestoreClickListener(this));

        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.selectButton.setOnClickListener(new SelectClickListener(this));
        // Stored in the field before execute so the task's own cancellation checks see this
        // instance.
        scanTask = new ScanTask();
        // The scan starts as soon as the views and adapter exist, because onProgressUpdate writes
        // into the adapter and the views.
        scanTask.execute(new String[0]);
        this.interstitialHelper.adManager.showNativeAd(this, null, 2);
        this.interstitialHelper.adManager.setMediaViewVisible(false);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; Back is routed through handleAction, which cancels the scan and
        // finishes the screen.
        this.action = "back";
        handleAction();
    }

    @Override
    public void onDestroy() {
        // Closing the screen ends the scan; leaving it for a while lets the scan go on.
        super.onDestroy();
        ScanTask scanTask2 = scanTask;
        if (scanTask2 != null) {
            scanTask2.cancel(true);
        }
    }


}

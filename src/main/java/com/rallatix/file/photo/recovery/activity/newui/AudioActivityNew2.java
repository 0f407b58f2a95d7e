/*
 * Scans device storage in the background for audio files, groups each hit by its parent folder
 * name into a sectioned RecyclerView, and lets the user select files and restore them. onCreate
 * wires the views and click listeners, then starts a ScanTask whose doInBackground walks removable
 * storage roots first and the primary external storage second. Each file visited is reported
 * through publishProgress; onProgressUpdate runs on the UI thread, inserts matches into sorted
 * sections and updates the counter text, and onPostExecute hides the progress bar. The scanTask
 * field is shared state: every cancel check in the scan reads it, and handleAction and onDestroy
 * cancel through it. handleAction branches on the action field, which onBackPressed sets to
 * "back".
 */
package com.rallatix.file.photo.recovery.activity.newui;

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

import com.rallatix.file.photo.recovery.R;
import com.google.android.material.appbar.MaterialToolbar;

import ads.AdCallback;
import ads.InterstitialHelper;

import app.adapters.AudioItem;
import app.adapters.FolderAdapter;
import model.AudioFile;
import app.collections.InsertionOrderedMap;
import dialog.RestoreDialog;
import app.tasks.AudioRestoreTask;
import app.ui.AudioSelectListener;
import app.ui.AudioFinishListener;
import app.ui.AudioCancelListener;
import app.ui.AudioRestoreListener;
import util.AppConstants;
import util.FileUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

/**
 * This activity is passed to each new AudioItem as its selection listener when a folder section is
 * created during the scan.
 */
public class AudioActivityNew2 extends AppCompatActivity implements AudioItem.ItemSelectionListener {

    public FolderAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Section keys sorted in descending order; each index here matches the adapter's group index
     * for the same folder.
     */
    public List<String> folderNames = new ArrayList<>();
    public TextView scanText, cancelText, selectText, restoreButton;
    public MaterialToolbar toolbar;
    public View noDataView;
    public Activity activity;
    /**
     * This screen's own task. The cancel checks inside ScanTask read this field.
     */
    public ScanTask scanTask;
    public InterstitialHelper interstitialHelper;
    /**
     * handleAction handles only "restore" and "back"; any other value does nothing.
     */
    public String action;

    /**
     * Creating the helper here ensures it already exists when onCreate reaches its adManager.
     */
    public AudioActivityNew2() {
        interstitialHelper = new InterstitialHelper();
    }

    /**
     * Clears selectMode and every selected flag in all sections, fetching each section through the
     * map's keys list in insertion order, then switches the header back from Cancel to Select and
     * resets the restore label.
     */
    public void resetSelection() {
        for (int i = 0; i < adapter.getSections().size(); i++) {
            InsertionOrderedMap folderModels = adapter.getSections();
            AudioItem audioItem = (AudioItem) folderModels.get(folderModels.keys.get(i));

            audioItem.selectMode = false;
            for (AudioFile object : audioItem.files) {
                if (object.selected) {
                    object.selected = false;
                }
            }
        }
        // The refresh is queued on the view's message queue, so it runs on the UI thread after the
        // current callback returns.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        cancelText.setVisibility(View.GONE);
        selectText.setVisibility(View.VISIBLE);

        restoreButton.setText(getString(R.string.recovery));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_new);
        noDataView = (View) findViewById(R.id.tvNoData);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        scanText = findViewById(R.id.tvScan);
        cancelText = findViewById(R.id.tvCancel);
        selectText = findViewById(R.id.tvSelect2);

        activity = this;
        restoreButton = findViewById(R.id.btnRestore);

        this.recyclerView = findViewById(R.id.gv_folder);
        // With no item animator, the stream of insert and range-change notifications sent during
        // the scan is applied without animations.
        recyclerView.setItemAnimator(null);

        toolbar = findViewById(R.id.toolBar);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        toolbar.setNavigationOnClickListener(new AudioFinishListener(this));
        adapter = new FolderAdapter();
        recyclerView.setAdapter(adapter);

        this.restoreButton.setOnClickListener(new AudioRestoreListener(this));

        this.cancelText.setOnClickListener(new AudioCancelListener(this));

        this.selectText.setOnClickListener(new AudioSelectListener(this));


        interstitialHelper.adManager.showNativeAd(this, null, 2);
        interstitialHelper.adManager.setMediaViewVisible(false);

        // A new scan starts each time onCreate runs; keeping the reference lets back navigation
        // and onDestroy cancel it.
        scanTask = new ScanTask();
        scanTask.execute(new String[0]);

    }

    public final void handleAction() {
        if (action.equals("restore")) {
            // The selection is built once for this emptiness check and built again for the restore
            // task.
            if (adapter.getSelectedFiles(activity).size() == 0) {
                Toast.makeText(this, "Cannot restore, all items are unchecked!", Toast.LENGTH_LONG).show();
            } else {
                // Once the restore task completes, the interstitial is shown. The dialog and the
                // selection reset run only from its onAdClosed callback.
                new AudioRestoreTask(this, adapter.getSelectedFiles(activity), () -> {

                    InterstitialHelper.showInterstitialAd(AudioActivityNew2.this, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            new RestoreDialog(AudioActivityNew2.this, "", AppConstants.AUDIO_RESTORE_PATH, interstitialHelper).show();
                            resetSelection();

                        }
                    });
                }).execute(new String[0]);
            }
        } else if (action.equals("back")) {
            // cancel(true) interrupts the worker thread, and the scan loops also poll isCancelled,
            // so the walk stops at its next check.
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
        super.onDestroy();
        // The scan is started only in onCreate, so it is ended only when the screen closes.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    /**
     * A raw AsyncTask: its progress values are three-element Object arrays, and its result is
     * always null.
     */
    public class ScanTask extends AsyncTask {

        /**
         * audioCount counts published audio matches; scannedFiles counts every non-directory file
         * visited.
         */
        public int audioCount = 0;
        public int scannedFiles = 0;

        @Override
        public Object doInBackground(Object[] objArr) {
            // The primary storage root is listed twice: once for the null check and once more for
            // the scan.
            String str = Environment.getExternalStorageDirectory().getAbsolutePath();
            try {
                scanStorageRoots();
                if (FileUtils.listFiles(str) != null) {
                    scanFiles(FileUtils.listFiles(str));
                }

            } catch (Exception e) {
                // Any exception ends the walk early with only a log entry. If the task was
                // cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the progress
                // bar stays visible.
                Log.e("Exception", "doInBackground: " + e.getMessage());
            }
            return null;

        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((ArrayList) obj);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            scanText.setVisibility(View.GONE);
            selectText.setVisibility(View.VISIBLE);
            // With no sections found, the empty-state view is shown instead of the list.
            if (adapter.getSections().size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            selectText.setVisibility(View.GONE);
            // Format arguments are scanned count first and found count second, matching the order
            // used in onProgressUpdate.
            scanText.setText(String.format(getString(R.string.scanning_found_audio), 0, 0));
        }

        // objArr: found file (or null), found count + ".aud", scanned count + ".aud"
        @Override
        public void onProgressUpdate(Object... objArr) {
            super.onProgressUpdate(objArr);
            if (objArr[0] != null) {
                AudioFile audioFile = (AudioFile) objArr[0];
                String folderName = FileUtils.getFolderName(FileUtils.getParentFolder(audioFile.path));
                if (adapter.findSection(folderName) != null) {
                    List<AudioFile> audioFiles = ((AudioItem) adapter.findSection(folderName)).files;

                    // Relies on AudioFile's natural ordering to keep each section's list sorted. A
                    // miss returns -(insertion point) - 1: for example, -3 gives index 2. On an
                    // equal element, the new file goes in at that element's index.
                    int insertPosition = Collections.binarySearch(audioFiles, audioFile);
                    if (insertPosition < 0) {
                        insertPosition = Math.abs(insertPosition) - 1;
                    }
                    audioFiles.add(insertPosition, audioFile);
                    // The section notifier takes a position inside the section. The outer adapter
                    // then gets an absolute start: section start, plus 1 if the group has a
                    // header, plus insertPosition. Example: start 10, header present,
                    // insertPosition 2, list size 5 gives a range of 13 to 17.
                    adapter.getNotifier(folderName).notifyItemInserted(insertPosition);
                    SectionAdapter folderAdapter = adapter.getNotifier(folderName);
                    int size = audioFiles.size();
                    RecyclerView.Adapter adapter = folderAdapter.adapter;
                    adapter.notifyItemRangeChanged((folderAdapter.getSectionPosition() + (folderAdapter.group.hasHeader ? 1 : 0)) + insertPosition, size);
                } else {
                    // folderNames is kept in reverse order, and the same index is passed to
                    // addSection. The adapter's group order therefore stays aligned with
                    // folderNames; both must always be changed together.
                    int groupIndex = Collections.binarySearch(folderNames, folderName, Collections.reverseOrder());
                    if (groupIndex < 0) {
                        groupIndex = Math.abs(groupIndex) - 1;
                    }
                    folderNames.add(groupIndex, folderName);
                    // A new folder's section starts with just the one file that revealed it.
                    ArrayList<AudioFile> files = new ArrayList<>();
                    files.add(audioFile);
                    AudioItem folderItem = new AudioItem(folderName, files, AudioActivityNew2.this);
                    adapter.addSection(groupIndex, folderName, folderItem);
                    adapter.notifySectionInserted(groupIndex);
                }
            }
            // The counts come as text such as "12.aud". The suffix is replaced by a space and
            // trimmed, leaving "12" for parseInt. The found count is also stored in the static
            // FileUtils.foundCount.
            if (((String) objArr[1]).endsWith(".aud")) {
                String foundText = ((String) objArr[1]).replace(".aud", " ").trim();
                String scannedText = ((String) objArr[2]).replace(".aud", " ").trim();
                FileUtils.foundCount = foundText;
                scanText.setText(String.format(getString(R.string.scanning_found_audio),
                        Integer.parseInt(scannedText), Integer.parseInt(foundText)));
            }
        }

        /**
         * A depth-first walk that recurses into each directory; a null listing is skipped. A
         * cancel return exits only the current level, and each caller then returns at its own next
         * check.
         */
        public void scanFiles(File[] fileArr) {
            if (fileArr != null) {
                for (int i = 0; i < fileArr.length; i++) {
                    // Cancellation is checked once per entry through scanTask. When
                    // that field is null, scanning never stops early.
                    if (scanTask == null || !scanTask.isCancelled()) {
                        if (fileArr[i].isDirectory()) {
                            scanFiles(FileUtils.listFiles(fileArr[i].getPath()));
                        } else {
                            // inJustDecodeBounds reads only the header. outWidth and outHeight
                            // stay -1 when the file doesn't decode as an image, so a file counts
                            // as audio only if it isn't an image and its extension matches. The
                            // extension test is case-sensitive, so ".MP3" doesn't match.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(fileArr[i].getPath(), options);
                            // Counts every non-directory file visited, whatever its type.
                            scannedFiles++;
                            if ((options.outWidth == -1 || options.outHeight == -1) &&
                                    (fileArr[i].getPath().endsWith(".opus") || fileArr[i].getPath().endsWith(".mp3") ||
                                            fileArr[i].getPath().endsWith(".aac") || fileArr[i].getPath().endsWith(".m4a"))
                            ) {
                                File file = new File(fileArr[i].getPath());
                                long size = file.length();
                                String path = file.getPath();
                                // Paths containing AppConstants.EXCLUDED_PATH are neither counted nor
                                // published.
                                if (!file.getPath().contains(AppConstants.EXCLUDED_PATH)) {
                                    audioCount++;
                                    publishProgress(new AudioFile(path, file.lastModified(), size)
                                            , audioCount + ".aud"
                                            , scannedFiles + ".aud");
                                }
                            }

                            // Every file sends an update with a null file so the counter keeps
                            // moving even without matches. A matching file therefore sends two
                            // updates.
                            publishProgress(null, audioCount + ".aud"
                                    , scannedFiles + ".aud");
                        }
                    } else {
                        return;
                    }
                }
            }

        }

        // Collects the removable storage roots and scans the files under each of them.
        public void scanStorageRoots() {
            // First pass: for each app-specific external files directory, keep the part before
            // "/Android" as a volume root, but only for removable volumes. For example,
            // "/storage/sdcard1/Android/data/x/files" yields "/storage/sdcard1". Null entries,
            // which the platform returns for unavailable volumes, are skipped.
            String[] externalStorageArr;
            ArrayList arrayList = new ArrayList();
            File[] externalFilesDirs = AudioActivityNew2.this.getExternalFilesDirs(null);
            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                int length = externalFilesDirs.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        if (scanTask == null || !scanTask.isCancelled()) {
                            File file = externalFilesDirs[i];
                            if (file != null) {
                                String[] split = file.getPath().split("/Android");
                                if (split != null && split.length > 0) {
                                    String str = split[0];
                                    if (Environment.isExternalStorageRemovable(file)) {
                                        arrayList.add(str);
                                    }
                                }
                            }
                            i++;
                        } else {
                            return;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Used only when the first pass found nothing: runs a shell mount listing filtered by
            // grep and collects its whole output. The process is awaited before its output is
            // read. On any exception, the text read so far is kept and the stream is closed.
            if (arrayList.isEmpty()) {
                String str2 = "";
                InputStream inputStream = null;
                try {
                    Process start = new ProcessBuilder()
                            .command("sh", "-c", "mount | grep /dev/block/vold")
                            .redirectErrorStream(true)
                            .start();
                    start.waitFor();
                    inputStream = start.getInputStream();
                    byte[] bArr = new byte[1024];
                    int read;
                    while ((read = inputStream.read(bArr)) != -1) {
                        str2 = str2 + new String(bArr, 0, read);
                        if (scanTask != null && scanTask.isCancelled()) {
                            return;
                        }
                    }
                    inputStream.close();
                } catch (Exception e) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                }
                if (!str2.trim().isEmpty()) {
                    String[] split2 = str2.split("\n");
                    if (split2.length > 0) {
                        int length2 = split2.length;
                        int i2 = 0;
                        while (true) {
                            if (i2 < length2) {
                                if (scanTask == null || !scanTask.isCancelled()) {
                                    String str3 = split2[i2];
                                    // Each output line is split on single spaces, and the third
                                    // field is taken as a root. Lines with fewer than three fields
                                    // are ignored.
                                    String[] fields = str3.split(" ");
                                    if (fields.length > 2) {
                                        arrayList.add(fields[2]);
                                    }
                                    i2++;
                                } else {
                                    return;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
            // Copies the roots into an array. If the task is cancelled here, the array is
            // replaced, and the scan loop below returns at its first cancel check anyway.
            externalStorageArr = new String[arrayList.size()];
            int i3 = 0;
            while (true) {
                if (i3 < arrayList.size()) {
                    if (scanTask == null || !scanTask.isCancelled()) {
                        externalStorageArr[i3] = (String) arrayList.get(i3);
                        i3++;
                    } else {
                        externalStorageArr = new String[]{""};
                        break;
                    }
                } else {
                    break;
                }
            }
            if (externalStorageArr.length > 0) {
                int length3 = externalStorageArr.length;
                int i4 = 0;
                while (true) {
                    if (i4 < length3) {
                        String str4 = externalStorageArr[i4];
                        if (scanTask != null && scanTask.isCancelled()) {
                            return;
                        }
                        // Roots that don't exist are skipped. A null listFiles result is handled
                        // by scanFiles' null check.
                        File file3 = new File(str4);
                        if (file3.exists()) {
                            scanFiles(file3.listFiles());
                        }
                        i4++;
                    } else {
                        return;
                    }
                }
            }
        }
    }
}

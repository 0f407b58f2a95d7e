/*
 * Gates the app on all-files access and fills the per-type file counts before the home screen
 * opens. onCreate applies the saved language, wires the allow button and calls checkAccess. The
 * settings launcher calls checkAccess again on return, so the scan starts from whichever call
 * first sees the grant. ScanTask walks storage off the main thread and resets, then increments,
 * the static totals in FileUtils. When it finishes it opens MainActivity and closes this screen.
 */
package com.rallatix.file.photo.recovery.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.languages.SelectAppLanguageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.handlers.SelectionClickListener;
import model.FileItem;
import prefs.PrefsHelper;
import util.AppConstants;
import util.FileUtils;

/**
 * Launcher. It applies the stored language. Without storage access it shows a button that opens
 * the all-files-access settings; with access it counts the files on external storage for the
 * home screen, then opens it.
 */
public class SplashActivity extends AppCompatActivity {

    public View allowButton;

    /** Return from the all-files-access settings: the grant is checked again. */
    public ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> checkAccess());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate and inflation, so the splash texts already
        // load in it.
        String language = PrefsHelper.getString(this, "key.KEY_LANGUAGE", null);
        if (language != null) {
            SelectAppLanguageActivity.applyLanguage(this, language);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        allowButton = findViewById(R.id.allowBtn);
        allowButton.setOnClickListener(new SelectionClickListener(this, 0));
        checkAccess();
    }

    public void checkAccess() {
        boolean granted = Environment.isExternalStorageManager();
        // The button shows only while access is missing; once access is granted it hides and the
        // scan starts.
        allowButton.setVisibility(granted ? View.GONE : View.VISIBLE);
        if (granted) {
            new ScanTask().execute();
        }
    }

    /**
     * Walks external storage and counts photos, videos, audio and documents into FileUtils'
     * totals, skipping the app's own restore folder.
     */
    public class ScanTask extends AsyncTask<Void, Void, Void> {
        public final List<FileItem> files = new ArrayList<>();

        @Override
        public Void doInBackground(Void... voids) {
            // The totals are static, so they are zeroed first; otherwise a second start in the
            // same process would add onto the old counts.
            FileUtils.totalImages = FileUtils.totalVideos = FileUtils.totalAudios = FileUtils.totalOthers = 0;
            scan(FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath()));
            // Largest files first.
            Collections.sort(files, new SizeDescendingComparator(this));
            return null;
        }

        /**
         * Recurses depth first into every directory. A null listing, from a missing or unreadable
         * folder, ends that branch quietly.
         */
        public void scan(File[] list) {
            if (list == null) {
                return;
            }
            for (File file : list) {
                String path = file.getPath();
                if (file.isDirectory()) {
                    scan(FileUtils.listFiles(path));
                    continue;
                }
                // The excluded path is tested on files only, after recursion, so files under the
                // restore folder are neither counted nor added.
                if (path.contains(AppConstants.EXCLUDED_PATH)) {
                    continue;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read, so no pixels are allocated. outWidth and outHeight stay
                // -1 when the file is not a decodable image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // The tests of the four scan screens, so that each tile counts what its screen finds.
                boolean image = options.outWidth != -1 && options.outHeight != -1;
                // Images of 40000 bytes or less land in no total, since the other three tests all
                // need a non-image.
                if (image && file.length() > 40000) {
                    FileUtils.totalImages++;
                }
                if (!image && endsWithAny(path, ".mkv", ".mp4")) {
                    FileUtils.totalVideos++;
                }
                if (!image && endsWithAny(path, ".opus", ".mp3", ".aac", ".m4a")) {
                    FileUtils.totalAudios++;
                }
                // Extension tests are case sensitive except jpg and png, which use the lowercased
                // path. A non-decodable "x.JPG" lowercases to ".jpg" and is left out, "y.PDF"
                // counts as other, and "z.mov" counts nowhere.
                if (!image && !endsWithAny(path, ".mkv", ".mov", ".MOV", ".mp4", ".JPEG", ".GIF", ".opus", ".mp3", ".aac", ".ogg", ".m4a")
                        && !endsWithAny(path.toLowerCase(), ".jpg", ".png")) {
                    FileUtils.totalOthers++;
                }
                files.add(new FileItem(path, file.length()));
            }
        }

        public boolean endsWithAny(String path, String... endings) {
            for (String ending : endings) {
                if (path.endsWith(ending)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Void unused) {
            // Runs on the main thread after the scan. Finishing here keeps back on the home screen
            // from returning to the splash.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }
}

/*
 * Home screen that shows the per-category file counts and starts a scan for one category once
 * storage access is in place. The start button and four category rows pass codes 0 to 4 to
 * MainClickListener, and requestStoragePermission routes a code either straight to startScan or
 * through a permission step. On Android 11 and later that step is StoragePermissionDialog with
 * AllFilesAccessCallback, answered in allFilesAccessLauncher; on older versions it is a runtime
 * request answered in onRequestPermissionsResult. Both answers resume from pendingRequestCode. The
 * screen also wires a feedback link, native and rewarded ads, and a rating prompt launcher.
 */
package com.rallatix.file.photo.recovery.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.easy_feedback.FeedbackActivity;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.MaterialToolbar;

import ads.AdManager;
import ads.InterstitialHelper;
import ads.RewardedAdManager;
import dialogs.ExitConfirmDialog;
import dialogs.StoragePermissionDialog;
import app.ui.handlers.ActivityLauncher;
import app.ui.handlers.FeedbackRatingHandler;
import app.ui.handlers.MainClickListener;
import app.ui.handlers.RatingDialogHandler;
import app.ui.handlers.ReviewRatingHandler;
import rating.RatingDialog;
import util.FileUtils;

public class MainActivity extends AppCompatActivity {

    // 1. UI elements
    public CardView startButton; //card view
    /**
     * Filled once in onCreate from FileUtils' static totals and not refreshed in onResume, so they
     * show the totals as they were when the activity was created.
     */
    public TextView totalImagesText, totalVideosText, totalAudiosText, totalOthersText;
    public MaterialToolbar toolbar;
    public LinearLayout allImagesLayout, allVideosLayout, allAudiosLayout, allOthersLayout;

    // 2. Constants for selected button
    public static final int DEFAULT_CODE = 0;

    // 3. Permissions and Launchers
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the category code across the asynchronous permission step, because neither result
     * callback receives it: the legacy request always uses 101 and the settings launcher gets only
     * an ActivityResult.
     */
    public int pendingRequestCode;

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the result API requires. The result code is ignored and access is checked directly; if it is
     * still missing the dialog is shown again, so the user is asked until access is granted or
     * they leave the dialog.
     */
    public ActivityResultLauncher<Intent> allFilesAccessLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Environment.isExternalStorageManager exists only from API 30, hence the guard;
                // on older versions the callback does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        startScan(pendingRequestCode);
                    } else {
                        new StoragePermissionDialog(this, pendingRequestCode, new AllFilesAccessCallback(this)).show();
                    }
                }
            });

    /**
     * After the launched activity returns, the rating dialog opens only while the "rated" flag in
     * "share_prefs" is still false; SettingActivity reads the same file and key.
     */
    public ActivityResultLauncher<Intent> ratingLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                SharedPreferences pref = getSharedPreferences("share_prefs", Context.MODE_PRIVATE);
                boolean isRated = pref.getBoolean("rated", false);

                if (!isRated) {
                    // The callbacks object gets the star threshold and its three handlers set
                    // before RatingDialog is built from it.
                    RatingDialog.RatingDialogCallbacks ratingDialogCallbacks =
                            new RatingDialog.RatingDialogCallbacks(this);
                    ratingDialogCallbacks.starsNeededToShowGooglePlay = 5.0F;
                    ratingDialogCallbacks.ratingHandler = new RatingDialogHandler(this);
                    ratingDialogCallbacks.googlePlayHandler = new ReviewRatingHandler(this);
                    ratingDialogCallbacks.feedbackHandler = new FeedbackRatingHandler(this);
                    RatingDialog ratingDialog = new RatingDialog(this, ratingDialogCallbacks);
                    ratingDialog.show();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // UI Initializations
        startButton = (CardView) findViewById(R.id.startBtn);

        totalImagesText = findViewById(R.id.totalImage);
        totalVideosText = findViewById(R.id.totalVideo);
        totalAudiosText = findViewById(R.id.totalAudio);
        totalOthersText = findViewById(R.id.totalOther);

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.toolbar_menu);

        allImagesLayout = findViewById(R.id.allImages);
        allVideosLayout = findViewById(R.id.allVideos);
        allAudiosLayout = findViewById(R.id.allAudios);
        allOthersLayout = findViewById(R.id.allOthers);

        // MainActivity.DEFAULT_CODE is 0, the code startScan ignores.
        startButton.setOnClickListener(new MainClickListener(this, MainActivity.DEFAULT_CODE));

        totalImagesText.setText(FileUtils.totalImages + " Files");
        totalVideosText.setText(FileUtils.totalVideos + " Files");
        totalAudiosText.setText(FileUtils.totalAudios + " Files");
        totalOthersText.setText(FileUtils.totalOthers + " Files");

        // Codes 1 to 4 pick the category; startScan passes them on unchanged to ActivityLauncher.
        allImagesLayout.setOnClickListener(new MainClickListener(this, 1));
        allVideosLayout.setOnClickListener(new MainClickListener(this, 2));
        allAudiosLayout.setOnClickListener(new MainClickListener(this, 3));
        allOthersLayout.setOnClickListener(new MainClickListener(this, 4));

        TextView tvFeedBack = findViewById(R.id.tv_feedback);
        // The underline flag is ORed in so the existing paint flags are kept.
        tvFeedBack.setPaintFlags(tvFeedBack.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                // The extras give FeedbackActivity the address to send to and ask it to include
                // extra info.
                intent.putExtra("email", "support@feedback.example");
                intent.putExtra("with_info", true);
                startActivity(intent);
            }
        });

        new AdManager().showNativeAd(this, null, 1);

        RewardedAdManager.loadRewardedAd(this, false);
    }

    @Override
    public void onResume() {
        // A new ad view is inflated on each resume but placed in the container only when the
        // cached native ad is still usable for its load time; otherwise the container keeps
        // whatever it already holds.
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.am_medium_template_view_old, null);
        FrameLayout frameLayout = findViewById(R.id.my_template);

        if (AdManager.isAdAvailable(AdManager.nativeAd, AdManager.loadTime)) {
            adView.setVisibility(View.VISIBLE);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            AdManager.populateNativeAdView(AdManager.nativeAd, adView);
        }
        super.onResume();
    }

    /**
     * Entry point for a category scan; the code is stored first so either asynchronous result path
     * can resume with it.
     */
    public void requestStoragePermission(int requestCode) {
        pendingRequestCode = requestCode;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+
            if (!Environment.isExternalStorageManager()) {
                pendingRequestCode = requestCode;
                // The callback handed to the dialog launches the settings screen, whose result
                // comes back through allFilesAccessLauncher.
                new StoragePermissionDialog(this, requestCode, new AllFilesAccessCallback(this)).show();
            } else {
                startScan(requestCode); // Permission granted, start scan directly
            }
        } else { // Android 10 and below
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                startScan(requestCode); // Permission granted, start scan directly
            } else {
                // Request legacy storage permissions
                ActivityCompat.requestPermissions(this, storagePermissions, 101);
            }
        }
    }

    /**
     * Any code other than DEFAULT_CODE shows an interstitial first, and ActivityLauncher opens the
     * screen for that code.
     */
    public final void startScan(int requestCode) {
        if (requestCode == DEFAULT_CODE) return;
        InterstitialHelper.showInterstitialAd(this, new ActivityLauncher(this, requestCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("XXXXXX", "onActivityResult: " + requestCode);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly; ExitConfirmDialog
        // decides what happens next.
        new ExitConfirmDialog(this, new InterstitialHelper()).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        Log.d("debug", "activity : onCreateOptionsMenu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.setting) {
            startActivity(new Intent(this, SettingActivity.class));

        }
        // Returns true for every item, so each menu selection counts as handled here, not just the
        // settings one.
        return true;
    }

    // Callback interface for permission actions
    public interface StoragePermissionCallback {
        /**
         * Implemented by AllFilesAccessCallback; the dialog calls it to start the settings flow
         * for requestCode.
         */
        void requestAllFilesAccess(boolean isRecovery, int requestCode);
    }

    // Called with the result of the legacy storage permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Check if permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted, start the scan
                startScan(pendingRequestCode);
            } else {
                // Permission denied, finish the activity
                finish();
            }
        }
    }
}

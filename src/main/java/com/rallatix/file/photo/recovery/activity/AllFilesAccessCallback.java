/*
 * When recovery is requested, this sends the user to the system screen for all-files access, first
 * the page for this package and then the general list if that launch throws. The result returns to
 * MainActivity's allFilesAccessLauncher, which checks the permission again itself.
 */
package com.rallatix.file.photo.recovery.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AllFilesAccessCallback implements MainActivity.StoragePermissionCallback {

    public final MainActivity activity;

    public AllFilesAccessCallback(MainActivity activity) {
        this.activity = activity;
    }


    public void requestAllFilesAccess(boolean isRecovery, int requestCode) {
        if (isRecovery) {
            try {
                // The package URI opens the settings page for this one app rather than the list of
                // all apps.
                Uri uri = Uri.parse("package:com.rallatix.file.photo.recovery");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                activity.allFilesAccessLauncher.launch(intent, null);
            } catch (Exception exception) {
                // Fallback with no URI, so the system shows its general all-files-access list.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activity.allFilesAccessLauncher.launch(intent, null);
            }
        }
    }
}

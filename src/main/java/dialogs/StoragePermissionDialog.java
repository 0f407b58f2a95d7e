/*
 * Holds a request code and a callback, and hands both back unchanged when Allow is tapped. The
 * dialog itself never asks for access; the callback does that.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.MainActivity;

/**
 * Explains why all-files access is needed. Allow hands the pending code to the callback, which
 * opens the system settings; the result returns to MainActivity.
 */
public class StoragePermissionDialog extends Dialog {

    public final int requestCode;
    public final MainActivity.StoragePermissionCallback callback;

    public StoragePermissionDialog(Activity activity, int requestCode, MainActivity.StoragePermissionCallback callback) {
        super(activity);
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_storage_permission);
        findViewById(R.id.btnAllow).setOnClickListener(v -> {
            // Dismissed first, so the dialog is gone when the user comes back from the settings
            // screen.
            dismiss();
            callback.requestAllFilesAccess(true, requestCode);
        });
    }
}

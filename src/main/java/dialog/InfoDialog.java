/*
 * All the text is set once in the constructor from the file on disk.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import util.FileUtils;

/**
 * Shows the name, path, size and date of one file.
 */
public class InfoDialog extends AlertDialog {

    public InfoDialog(Activity activity, String path) {
        super(activity);
        File file = new File(path);
        setTitle(file.getName());
        setMessage("Path: " + path
                + "\nSize: " + FileUtils.formatSize(file.length())
                + "\nDate: " + DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
        // A null listener: OK only closes the dialog.
        setButton(BUTTON_POSITIVE, activity.getText(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
    }
}

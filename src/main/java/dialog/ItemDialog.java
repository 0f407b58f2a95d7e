/*
 * The title is the last part of the path, and the message is built once in the constructor; only
 * the name is taken from the file.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * Shows the media type and path of one slider item, followed by the details the slider was given.
 */
public class ItemDialog extends AlertDialog {

    public ItemDialog(Activity activity, String path, String mediaType, String details) {
        super(activity);
        setTitle(new File(path).getName());
        // A null details value leaves the message as just the type and path, with no extra line.
        setMessage(mediaType + ": " + path + (details != null ? "\n" + details : ""));
        setButton(BUTTON_POSITIVE, activity.getText(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
    }
}

/*
 * Rating dialog listener whose constructor takes the main activity but stores nothing from it.
 */
package app.ui.handlers;

import com.rallatix.file.photo.recovery.activity.MainActivity;

import rating.RatingDialog;

public class RatingDialogHandler implements RatingDialog.RatingDialogCallbacks.RatingDialogListener {


    public RatingDialogHandler(MainActivity activity) {

    }

}

/*
 * A dialog with one star bar and a Submit button. onCreate inflates the layout and wires the
 * button, and submit sends the bar's rating to one of two handlers held in a
 * RatingDialogCallbacks. The callbacks object must be filled in before Submit is pressed, because
 * submit reads the threshold and the handlers only at that moment.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RatingBar;

import com.rallatix.file.photo.recovery.R;

/**
 * Asks for a star rating. Submitting a rating at or above starsNeededToShowGooglePlay goes to the
 * review handler, a lower one to the feedback handler.
 */
public class RatingDialog extends Dialog {

    public final RatingDialogCallbacks callbacks;
    /**
     * Null until onCreate has run and found the bar in the layout.
     */
    public RatingBar ratingBar;

    public RatingDialog(Context context, RatingDialogCallbacks callbacks) {
        super(context);
        this.callbacks = callbacks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        ratingBar = findViewById(R.id.ratingBar);
        // The rating is read when the button is clicked, not when the dialog opens, so the user's
        // last change counts.
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit(ratingBar.getRating()));
    }

    public void submit(float rating) {
        // With a threshold of 4, a rating of 4.0 goes to googlePlayHandler and 3.5 to
        // feedbackHandler. The threshold starts at 0, so until it is set every rating, even 0,
        // counts as high.
        boolean high = rating >= callbacks.starsNeededToShowGooglePlay;
        if (high) {
            // Only the handler of the branch taken needs to be set; the other may stay null.
            callbacks.googlePlayHandler.onRated(this, rating, true);
        } else {
            callbacks.feedbackHandler.onRated(this, rating, false);
        }
    }

    /** The threshold and the handlers a RatingDialog reports to. */
    public static class RatingDialogCallbacks {
        public float starsNeededToShowGooglePlay;
        public RatingDialogListener ratingHandler;
        public ReviewRatingListener googlePlayHandler;
        public FeedbackRatingListener feedbackHandler;

        /**
         * The context is not kept; every field starts at 0 or null and is set by the caller.
         */
        public RatingDialogCallbacks(Context context) {
        }

        /** Kept with the callbacks; the dialog calls nothing on it. */
        public interface RatingDialogListener {
        }

        /** A rating that reaches the threshold. */
        public interface ReviewRatingListener {
            void onRated(RatingDialog dialog, float rating, boolean thresholdCleared);
        }

        /** A rating below the threshold. */
        public interface FeedbackRatingListener {
            void onRated(RatingDialog dialog, float rating, boolean thresholdCleared);
        }
    }
}

// Stand-in for Play Core's PlayCoreDialogWrapperActivity (com.google.android.play:core, not
// served here): the activity a store would show its dialogs in; here it shows nothing.
package com.google.android.play.core.common;

import android.app.Activity;

public class PlayCoreDialogWrapperActivity extends Activity {

    /** Read by the review caller; no store dialog is wrapped here. */
    public static int o;
}

/*
 * Constant holders. The restore folders are built from the external storage root when the class
 * first loads and do not change afterwards.
 */
package util;

import android.os.Environment;

/** Type tags the screens hand on, and the app's own folders on the device's external storage. */
public class AppConstants {
    /**
     * Plain tags compared by value; there is no document tag among them.
     */
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";

    /** The name of the app's restore folder; a path holding it is left out of every scan. */
    public static final String EXCLUDED_PATH = "/PhotoRecovery";
    /** The app's restore folder on the device's external storage (shown in settings). */
    public static final String storagePath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + EXCLUDED_PATH;
    /** Restore folders: photos, videos, audio, documents. */
    public static final String PHOTO_RESTORE_PATH = storagePath + "/Photos";
    /**
     * Each restore path is storagePath plus one subfolder, e.g. "<external
     * storage>/PhotoRecovery/Videos"; copyInto creates the folder the first time it is used.
     */
    public static final String VIDEO_RESTORE_PATH = storagePath + "/Videos";
    public static final String AUDIO_RESTORE_PATH = storagePath + "/Audios";
    public static final String DOCUMENT_RESTORE_PATH = storagePath + "/Documents";
}

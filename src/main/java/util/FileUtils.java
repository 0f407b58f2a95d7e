/*
 * Two parts share this class: static fields that the screens use as global state between them, and
 * stateless helpers for paths, dates, sizes and opening a file. The static collections live as
 * long as the process, and no method here clears them. formatDate and sortKey use the same
 * pattern, so a formatted day can be parsed back into a key that sorts by time.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import model.ImageItem;
import model.VideoItem;

/** What the scan, restore and browse screens share, and the file helpers they call. */
public class FileUtils {
    /** Photos of the running photo scan; the photo slider pages through them. */
    public static TreeSet<ImageItem> photoList = new TreeSet<>();
    /** Videos of the running video scan; the video slider pages through them. */
    public static TreeSet<VideoItem> videoList = new TreeSet<>();
    /** Restored photos shown in the recovered-photo slider. */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /** Restored videos shown in the recovered-video slider. */
    public static ArrayList<String> recoveredPaths = new ArrayList<>();
    public static ArrayList<String> selectedFiles = new ArrayList<>();
    /** The running scan's found count, as text. */
    public static String foundCount = "0";
    /** Set when a scan screen must scan again when it comes back. */
    public static boolean recreateNeeded;
    /** Counts of the launcher's scan, shown on the home screen. */
    public static int totalImages, totalVideos, totalAudios, totalOthers;

    /**
     * Used both to format and to parse, so sortKey reads back exactly what formatDate writes.
     */
    private static final String DATE_FORMAT = "dd MMM yyyy";

    /** The files in a folder, or null when it is missing or can't be read. */
    public static File[] listFiles(String path) {
        return new File(path).listFiles();
    }

    /** The folder a path lies in: "/a/b/c.jpg" gives "/a/b". */
    public static String getParentFolder(String path) {
        // A path with no separator, such as "c.jpg", gives null.
        return new File(path).getParent();
    }

    /** The last segment of a path: "/a/b" gives "b". */
    public static String getFolderName(String path) {
        // File drops a trailing separator, so "/a/b/" also gives "b".
        return new File(path).getName();
    }

    /** A time in milliseconds as a day, e.g. "05 Mar 2024". */
    public static String formatDate(long millis) {
        // A new formatter is made on each call, since SimpleDateFormat keeps internal state and is
        // not safe to share across threads. The default locale picks the month names, so "Mar" is
        // only the English form.
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    /** The time a file was last changed, in milliseconds (0 when it is missing). */
    public static long getDate(String path) {
        return new File(path).lastModified();
    }

    /** A byte count for people: "512 B", "1.5 KB", "2.25 MB", "1 GB". */
    public static String formatSize(long bytes) {
        // 1023 stays "1023 B", while 1024 moves on to KB.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Trace: 1,572,864 bytes is 1536.0 after this division, which is at least 1024, so the
        // loop divides again to 1.5 and moves to MB, giving "1.5 MB".
        double value = bytes / 1024.0;
        int unit = 0;
        // The unit stops at GB, so two tebibytes show as "2048 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // "#.##" drops trailing zeros and keeps at most two decimals, so 1.0 prints as "1" and 1.5
        // as "1.5".
        return new DecimalFormat("#.##").format(value) + " " + units[unit];
    }

    /** The key of a folder in a screen's folder map: its name itself, so lookups by name find it. */
    public static String toFolderKey(String folderName) {
        // The input is returned unchanged, so two folders with the same name in different places
        // share one key.
        return folderName;
    }

    /** The key of a day (as formatDate gives it) in a screen's map, e.g. "20240305". */
    public static String toDateKey(String date) {
        // Gives exactly the same result as sortKey.
        return sortKey(date);
    }

    /** A day as formatDate gives it, turned into a key that sorts by time, e.g. "20240305". */
    public static String sortKey(String date) {
        try {
            // Parsed with the default locale to match formatDate, so a day written under one
            // locale may fail to parse after the locale changes.
            Date day = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date);
            // Locale.US keeps the digits ASCII so keys compare as plain strings: "05 Mar 2024"
            // gives "20240305", which sorts after "20231231".
            return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day);
        } catch (ParseException e) {
            // Text that does not parse is returned unchanged as its own key, so it sorts by its
            // characters, not by time.
            return date;
        }
    }

    /** Opens a file in another app, through the app's FileProvider, with its extension's type. */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider authority.
        Uri uri = FileProvider.getUriForFile(context, "com.rallatix.file.photo.recovery.provider", file);
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension, so "README"
        // looks up "readme".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // The read grant lets the receiving app open the content URI, and NEW_TASK allows the
        // start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when no app handles the intent, and
        // nothing here catches it.
        context.startActivity(intent);
    }
}

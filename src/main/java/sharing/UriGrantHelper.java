/*
 * attachStreams builds one ClipData from a list of URIs, typed by the intent's MIME type, and sets
 * the read-grant flag; clearStreams removes both from the same intent.
 */
package sharing;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Puts shared stream URIs into an intent's clip data with a read grant, so the receiving app may
 * open them, and takes both away when nothing is shared.
 */
public final class UriGrantHelper {

    public static void attachStreams(Intent intent, ArrayList<Uri> uris) {
        // The first URI seeds the ClipData, so the list must hold at least one; an empty list
        // throws IndexOutOfBoundsException. The intent's type should be set beforehand, since it
        // becomes the clip's only MIME type.
        ClipData clipData = new ClipData(null, new String[]{intent.getType()},
                new ClipData.Item(uris.get(0)));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void clearStreams(Intent intent) {
        intent.setClipData(null);
        // Only the read-grant bit is cleared; every other flag on the intent is kept.
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}

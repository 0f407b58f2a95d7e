/*
 * Tracks the image assets of a Lottie composition and attaches bitmaps to them by id. The
 * constructor normalizes the folder path. It takes the context, the asset map and the composition
 * only when the callback is a View. Otherwise it keeps an empty map and leaves context and
 * composition null.
 */
package app.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {

    /**
     * Static, so this one lock serializes bitmap updates across every instance.
     */
    public static final Object LOCK = new Object();

    public LottieComposition composition;
    public final String imagesFolder;

     public final Context context;
    public final Map<String, LottieImageAsset> images;

    public ImageAssetManager( Drawable.Callback callback, String imagesFolder,
                       LottieComposition composition, Map<String, LottieImageAsset> imageAssets) {
        // Appends a slash when it is missing: "images" becomes "images/", while "images/", null
        // and "" are kept as given.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            this.imagesFolder = imagesFolder + '/';
        } else {
            this.imagesFolder = imagesFolder;
        }
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap<>();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.images = imageAssets;
        this.composition = composition;
    }




      /**
       * The id must be a key of images. The bitmap is set on that asset under the lock and
       * returned as passed.
       */
      public final Bitmap updateBitmap( String id,  Bitmap bitmap) {
        synchronized (LOCK) {
            images.get(id).setBitmap(bitmap);
            return bitmap;
        }
    }
}

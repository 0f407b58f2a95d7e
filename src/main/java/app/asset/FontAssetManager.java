/*
 * Holds the state for loading typefaces from an app's assets. It keeps a reusable key pair,
 * typeface caches keyed by pair and by name, the font file extension, and the AssetManager to read
 * from.
 */
package app.asset;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {

    public final MutablePair<String> fontKeyCache = new MutablePair<>();

    public final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    public final Map<String, Typeface> typefaceByName = new HashMap<>();
    public final AssetManager assets;
    public String fontExtension = ".ttf";

    public FontAssetManager( Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
             // Without a View there is no Context to reach the assets, so assets stays null.
             assets = null;

        } else {
            assets = ((View) callback).getContext().getAssets();
        }


    }


}

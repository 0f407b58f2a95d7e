package app.asset;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.m_2;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class FontAssetManager {

    public final m_2 fontKeyCache = new m_2(3);

    public final Map<m_2, Typeface> typefaceByKey = new HashMap<>();
    public final Map<String, Typeface> typefaceByName = new HashMap<>();
    public final AssetManager assets;
    public String fontExtension = ".ttf";

    /**
     * Assets are read through the View's context. Any other callback, null included, only logs a
     * warning and leaves assets null, so callers must allow for that.
     */
    public FontAssetManager( Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
             assets = null;

        } else {
            assets = ((View) callback).getContext().getAssets();
        }


    }


}

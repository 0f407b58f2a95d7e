/*
 * Builds an ImageAssetManager over one Lottie image asset and checks two things: a folder name
 * given without a slash is stored with one, and updateBitmap returns the given bitmap and also
 * sets it on the asset in the map passed in, so the manager writes into that same asset object.
 */
package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageAssetManagerTest {

    @Test
    public void addsTrailingSlashAndStoresBitmapById() {
        Map<String, LottieImageAsset> assets = new HashMap<>();
        // The asset's id is also its map key, which is what updateBitmap looks the asset up by.
        assets.put("image_0", new LottieImageAsset(4, 4, "image_0", "img_0.png", "images/"));
        ImageAssetManager manager = new ImageAssetManager(new View(RuntimeEnvironment.getApplication()),
                "images", null, assets);
        // "images" becomes "images/", so file names can be joined straight onto the folder.
        assertEquals("images/", manager.imagesFolder);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertSame(bitmap, manager.updateBitmap("image_0", bitmap));
        assertSame(bitmap, assets.get("image_0").getBitmap());
    }
}

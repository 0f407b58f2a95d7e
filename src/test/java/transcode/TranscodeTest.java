/*
 * Checks that BitmapJpegEncoder turns a 24 by 16 bitmap into bytes that decode back to that size,
 * and that it gives up the input bitmap.
 */
package transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranscodeTest {

    @Test
    public void jpegEncoderWritesDecodableBytesAndRecyclesInput() {
        Bitmap bitmap = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        // BitmapPoolAdapter pools nothing and recycles any bitmap put into it, so releasing the
        // resource is what makes isRecycled true.
        Resource<byte[]> bytes = new BitmapJpegEncoder()
                .transcode(new BitmapResource(bitmap, new BitmapPoolAdapter()), new Options());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image header for its width and height, without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes.get(), 0, bytes.getSize(), bounds);
        assertEquals(24, bounds.outWidth);
        assertEquals(16, bounds.outHeight);
        assertTrue(bitmap.isRecycled());
    }
}

/*
 * Glide transcoder that compresses a Bitmap resource to JPEG at quality 100 and wraps the bytes in
 * a BytesResource, ignoring options. The input resource is recycled only after compress has read
 * the bitmap, because recycling releases it to Glide.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

public class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapJpegEncoder(){
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> input,
                                           Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = input.get();
        bitmap.compress(format, quality, os);
        input.recycle();
        return
                new BytesResource(os.toByteArray());
    }
}

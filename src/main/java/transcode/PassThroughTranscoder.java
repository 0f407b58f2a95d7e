package transcode;

import androidx.annotation.NonNull;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

import parser.ValueParser;

/**
 * Shared instances with no state. As a transcoder it returns its input unchanged. As a parser it
 * delegates to Lottie's FloatParser.
 */
public class PassThroughTranscoder implements ResourceTranscoder, ValueParser {
    public static final PassThroughTranscoder instance = new PassThroughTranscoder();
    public static final PassThroughTranscoder secondInstance = new PassThroughTranscoder();

    @Override
    public Resource transcode(@NonNull Resource toTranscode, @NonNull Options options) {
        // The same object is returned and nothing is recycled, so ownership stays with the caller.
        return toTranscode;
    }

    @Override
    public Object parse(JsonReader input, float scale) throws IOException {
        return FloatParser.INSTANCE.parse(input, scale);
    }

}

package transcode;

import androidx.annotation.NonNull;

import engine.Resource;
import json.JsonReader;
import load.LoadException;
import load.Options;
import parser.ValueParser;
import parser.ValueReader;

/**
 * Shared instances with no state. As a transcoder it returns its input unchanged. As a parser it
 * delegates to ValueReader.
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
    public Object parse(JsonReader input, float inSampleSize) throws LoadException {
        return ValueReader.read(input, inSampleSize);
    }

}

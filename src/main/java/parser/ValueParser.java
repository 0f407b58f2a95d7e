/*
 * One generic method: given a reader at a value and a scale factor, it returns that value read as
 * a V.
 */
package parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value from a Lottie JSON reader, scaled where the value is a dimension. Lottie keeps
 * its own interface of this shape package-private.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}

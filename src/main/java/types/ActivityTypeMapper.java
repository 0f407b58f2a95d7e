/*
 * Turns a tile code into a zero-based index by subtracting one, and rejects any code outside 1 to
 * 4.
 */
package types;

/**
 * Maps a home tile code (1 photos, 2 videos, 3 audio, 4 documents) to the index ActivityLauncher
 * switches on (0-3). Any other code gives -1, which launches nothing.
 */
public final class ActivityTypeMapper {

    public static int ordinalOf(int code) {
        // For example, 3 gives 2, while 0 and 5 both give -1.
        return code >= 1 && code <= 4 ? code - 1 : -1;
    }
}

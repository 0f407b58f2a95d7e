/*
 * Holds a photo's path, time and size, plus a selected flag. size is an int, so it holds at most
 * Integer.MAX_VALUE bytes, about 2 GB.
 */
package model;

/**
 * A photo found by a scan. Sets and sorted lists of photos order them newest first, then by
 * path, so two different files with the same time are both kept.
 */
public class ImageItem implements Comparable<ImageItem> {
    public String path;
    public long lastModified;
    public int size;
    public boolean selected;

    public ImageItem(String path, long lastModified, int size) {
        this.path = path;
        this.lastModified = lastModified;
        this.size = size;
    }

    @Override
    public int compareTo(ImageItem other) {
        // Swapped arguments sort newest first: this at 200 and other at 100 gives
        // Long.compare(100, 200) = -1, so this comes first; a tie falls back to path.
        int byTime = Long.compare(other.lastModified, lastModified);
        return byTime != 0 ? byTime : path.compareTo(other.path);
    }
}

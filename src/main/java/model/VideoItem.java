/*
 * Holds a video's path, time and byte size, plus a selected flag; its order is keyed on
 * dateModified rather than a field named lastModified.
 */
package model;

/**
 * A video found by a scan. Sets and sorted lists of videos order them newest first, then by
 * path, so two different files with the same time are both kept.
 */
public class VideoItem implements Comparable<VideoItem> {
    public String path;
    public long dateModified;
    public long size;
    public boolean selected;

    public VideoItem(String path, long dateModified, long size) {
        this.path = path;
        this.dateModified = dateModified;
        this.size = size;
    }

    @Override
    public int compareTo(VideoItem other) {
        // Swapped arguments sort newest first: this at 200 and other at 100 gives
        // Long.compare(100, 200) = -1, so this comes first; a tie falls back to path.
        int byTime = Long.compare(other.dateModified, dateModified);
        return byTime != 0 ? byTime : path.compareTo(other.path);
    }
}

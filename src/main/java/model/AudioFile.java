/*
 * Holds an audio file's path, time and byte size, plus a selected flag the screens toggle;
 * compareTo decides both order and uniqueness inside a TreeSet.
 */
package model;

/**
 * An audio file found by a scan. Sets and sorted lists of them order them newest first, then by
 * path, so two different files with the same time are both kept.
 */
public class AudioFile implements Comparable<AudioFile> {
    public String path;
    public long lastModified;
    public long size;
    public boolean selected;

    public AudioFile(String path, long lastModified, long size) {
        this.path = path;
        this.lastModified = lastModified;
        this.size = size;
    }

    @Override
    public int compareTo(AudioFile other) {
        // The arguments are swapped to sort newest first: with this at 200 and other at 100,
        // Long.compare(100, 200) is -1, so this comes first.
        int byTime = Long.compare(other.lastModified, lastModified);
        // Equal times fall back to path order, so only the same path counts as a duplicate.
        return byTime != 0 ? byTime : path.compareTo(other.path);
    }
}

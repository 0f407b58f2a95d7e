/*
 * A plain path and byte count with no order of its own; any sorting comes from an outside
 * Comparator.
 */
package model;

/** A file the launcher's scan found, with its size in bytes (ordered by SizeDescendingComparator). */
public class FileItem {
    public String path;
    public long size;

    public FileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }
}

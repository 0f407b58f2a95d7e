/*
 * A plain holder filled by its caller; selected marks the whole day, and images stays newest first
 * through ImageItem's ordering.
 */
package model;

import java.util.TreeSet;

/** The photos of one day on the photo screen: its date label, its time and its photos. */
public class PhotoFolder {
    public String date;
    public long lastModified;
    public TreeSet<ImageItem> images;
    public boolean selected;
}

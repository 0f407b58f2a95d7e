/*
 * A plain holder filled by its caller; selected marks the whole day, and items stays newest first
 * through VideoItem's ordering.
 */
package model;

import java.util.TreeSet;

/** The videos of one day on the video screen: its date label, its time and its videos. */
public class FolderGroup {
    public String date;
    public long timestamp;
    public TreeSet<VideoItem> items;
    public boolean selected;
}

/*
 * A plain holder filled by its caller; files stays in AudioFile's newest-first order because it is
 * a TreeSet.
 */
package model;

import java.util.TreeSet;

/** The audio files of one folder on the audio screen: its name, a file path in it, its files. */
public class AudioFolder {
    public String name;
    public String path;
    public TreeSet<AudioFile> files;
}

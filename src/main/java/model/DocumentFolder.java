/*
 * A plain holder filled by its caller; files stays in DocumentItem's newest-first order because it
 * is a TreeSet.
 */
package model;

import java.util.TreeSet;

/** The documents of one folder on the document screen: its name, a file path in it, its files. */
public class DocumentFolder {
    public String name;
    public String path;
    public TreeSet<DocumentItem> files;
}

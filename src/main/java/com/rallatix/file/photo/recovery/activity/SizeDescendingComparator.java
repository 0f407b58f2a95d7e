/*
 * Orders FileItem objects by size, largest first, by comparing the second argument's size with the
 * first's. It is a raw Comparator, so anything other than a FileItem throws ClassCastException,
 * and the constructor's ScanTask argument keeps no state.
 */
package com.rallatix.file.photo.recovery.activity;

import java.util.Comparator;

import model.FileItem;

public class SizeDescendingComparator implements Comparator {

    public SizeDescendingComparator(SplashActivity.ScanTask scanTask) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Long.compareTo avoids overflow from subtracting sizes; with sizes 10 and 20,
        // compare(item10, item20) returns a positive value, so item20 sorts first.
        return Long.valueOf(((FileItem) o2).size).compareTo(Long.valueOf(((FileItem) o1).size));
    }
}

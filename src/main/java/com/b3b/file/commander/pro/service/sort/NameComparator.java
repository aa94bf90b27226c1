/*
 * Puts directories before files whatever the direction, then orders by natural name scaled by
 * direction. Two directories compare full names; two files compare base name, then extension.
 */
package com.b3b.file.commander.pro.service.sort;

import java.io.File;
import java.util.Comparator;

public class NameComparator extends BaseFileComparator implements Comparator<File> {
    public NameComparator(int direction) {
        super(direction);
    }

    public int compareByName(File f1, File f2) {
        int result = compareDirectoriesFirst(f1, f2);
        if (result == 100 || result == 0) {
            result = compareFileNames(f1, f2, result == 100) * direction;
        }
        return result;
    }

    @Override
    public int compare(File o1, File o2) {
        return compareByName(o1, o2);
    }
}

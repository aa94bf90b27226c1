/*
 * Orders directories first, then by File.length scaled by direction, breaking equal lengths with
 * ascending name order. Directories also go through the length test, so their order depends on the
 * length value reported for them.
 */
package com.b3b.file.commander.pro.service.sort;

import java.io.File;
import java.util.Comparator;

public class SizeComparator extends BaseFileComparator implements Comparator<File> {
    public SizeComparator(int direction) {
        super(direction);
    }

    public int compareBySize(File f1, File f2) {
        int result = compareDirectoriesFirst(f1, f2);
        if (result == 100 || result == 0) {
            Long size1 = f1.length();
            Long size2 = f2.length();

            if (!size1.equals(size2)) {
                result = size1.compareTo(size2) * direction;
            } else {
                result = compareFileNames(f1, f2, result == 100);
            }
        }
        return result;
    }

    @Override
    public int compare(File o1, File o2) {
        return compareBySize(o1, o2);
    }
}

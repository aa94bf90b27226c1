/*
 * Orders directories first, then by modification time scaled by direction. Equal times fall back
 * to ascending name order whatever the direction.
 */
package com.b3b.file.commander.pro.service.sort;

import java.io.File;
import java.util.Comparator;

public class DateComparator extends BaseFileComparator implements Comparator<File> {
    public DateComparator(int direction) {
        super(direction);
    }

    public int compareByDate(File f1, File f2) {
        int result = compareDirectoriesFirst(f1, f2);
        if (result == 100 || result == 0) {
            Long date1 = f1.lastModified();
            Long date2 = f2.lastModified();
            if (!date1.equals(date2)) {
                result = date1.compareTo(date2) * direction;
            } else {
                // result is still 100 or 0 here, so it selects full-name comparison when both are
                // directories.
                result = compareFileNames(f1, f2, result == 100);
            }
        }
        return result;
    }

    @Override
    public int compare(File o1, File o2) {
        return compareByDate(o1, o2);
    }
}

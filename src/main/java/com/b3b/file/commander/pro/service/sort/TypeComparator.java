/*
 * Orders directories first, then files by extension scaled by direction. Directories, and files
 * with equal extensions, fall back to ascending name order.
 */
package com.b3b.file.commander.pro.service.sort;

import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.util.Comparator;

public class TypeComparator extends BaseFileComparator implements Comparator<File> {
    public TypeComparator(int direction) {
        super(direction);
    }

    public int compareByType(File f1, File f2) {
        int result = compareDirectoriesFirst(f1, f2);
        if (result == 100 || result == 0) {
            if (result == 0) {
                String ext1 = FileUtils.getExtension(f1);
                String ext2 = FileUtils.getExtension(f2);

                // Extensions compare case-sensitively, so upper-case extensions sort before
                // lower-case ones.
                if (!ext1.equals(ext2)) {
                    result = ext1.compareTo(ext2) * direction;
                    return result;
                }
            }
            result = compareFileNames(f1, f2, result == 100);
        }
        return result;
    }

    @Override
    public int compare(File o1, File o2) {
        return compareByType(o1, o2);
    }
}

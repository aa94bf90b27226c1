/*
 * Maps a sort key code to its comparator: 10 name, 20 date, 30 size and 40 type, the same codes
 * that SortSettings stores. Any other code yields null.
 */
package com.b3b.file.commander.pro.service.sort;

import java.io.File;
import java.util.Comparator;

public class ComparatorFactory {

    public static Comparator<File> create(int item, int direction) {
        Comparator<File> result = null;
        switch (item) {
            case 10 :
                result = new NameComparator(direction);
                break;
            case 20 :
                result = new DateComparator(direction);
                break;
            case 30 :
                result = new SizeComparator(direction);
                break;
            case 40 :
                result = new TypeComparator(direction);
                break;
        }
        return result;
    }

}

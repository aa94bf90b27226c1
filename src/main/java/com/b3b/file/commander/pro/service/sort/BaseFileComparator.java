/*
 * Supplies the shared parts of the file comparators: a directories-first check and a
 * case-insensitive natural name comparison in which digit runs compare by numeric value, so file2
 * sorts before file10. Subclasses call compareDirectoriesFirst, then compare by their own key,
 * then call compareFileNames to break ties. Each subclass applies direction where it chooses.
 */
package com.b3b.file.commander.pro.service.sort;

import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.util.Locale;

public class BaseFileComparator {
    /**
     * Multiplier for comparison results: 1 - ascending order, -1 - descending order
     */
    protected int direction;

    public BaseFileComparator(int direction) {
        this.direction = direction;
    }

    /**
     * Where two chunks first differ in kind, this rank decides: symbols (1) sort before digits
     * (2), and digits sort before letters (3).
     */
    private int charClass(char c) {
        return Character.isDigit(c) ? 2
                : (Character.isLetter(c) ? 3 : 1);
    }

    /**
     * Returns the run of digits or non-digits starting at marker
     **/
    private String getChunk(String s, int slength, int marker) {
        StringBuilder chunk = new StringBuilder();
        char c = s.charAt(marker);
        chunk.append(c);
        marker++;
        if (Character.isDigit(c)) {
            while (marker < slength) {
                c = s.charAt(marker);
                if (!Character.isDigit(c))
                    break;
                chunk.append(c);
                marker++;
            }
        } else {
            // A non-digit chunk runs on across letters and symbols alike; only a digit ends it.
            while (marker < slength) {
                c = s.charAt(marker);
                if (Character.isDigit(c))
                    break;
                chunk.append(c);
                marker++;
            }
        }
        return chunk.toString();
    }

    /**
     * Walks both strings chunk by chunk. A string that runs out first sorts lower, and chunks of
     * different kinds are ordered by charClass. Digit chunks are zero-padded to equal length so
     * that text order equals numeric order; for example, 2 against 10 compares 02 with 10. When
     * the padded values are equal, the shorter original sorts first, so 7 comes before 007. The
     * result is 0 only when both strings end together with every chunk equal.
     */
    private int compareNatural(String a, String b) {
        int result = 0;
        int thisMarker = 0;
        int thatMarker = 0;
        int thisLength = a.length();
        int thatLength = b.length();

        while (thisMarker < thisLength || thatMarker < thatLength) {
            if (thisMarker >= thisLength) {
                result = -1;
                break;
            } else if (thatMarker >= thatLength) {
                result = 1;
                break;
            }

            int thisCharType = charClass(a.charAt(thisMarker));
            int thatCharType = charClass(b.charAt(thatMarker));

            if (thisCharType != thatCharType) {
                result = thisCharType - thatCharType;
                break;
            }
            String thisChunk = getChunk(a, thisLength, thisMarker);

            String thatChunk = getChunk(b, thatLength, thatMarker);

            // lengths before zero padding
            int thisChunkLength = thisChunk.length();
            int thatChunkLength = thatChunk.length();

            if (thisCharType == 2) {
                if (thisChunk.length() > thatChunk.length()) {
                    thatChunk = padLeft(thatChunk, thisChunk.length());
                } else if (thisChunk.length() < thatChunk.length()) {
                    thisChunk = padLeft(thisChunk, thatChunk.length());
                }
            }

            result = thisChunk.compareTo(thatChunk);
            if (result == 0) {
                if (thisChunkLength != thatChunkLength) {
                    result = thisChunkLength - thatChunkLength;
                    break;
                }
            } else {
                break;
            }

            // The markers advance by the unpadded lengths, because the padding exists only for the
            // comparison.
            thisMarker += thisChunkLength;
            thatMarker += thatChunkLength;
        }
        return result;
    }

    /**
     * Prepends zeros up to length n. Both calls pass an n that is at least s.length().
     */
    private String padLeft(String s, int n) {
        char[] array = new char[n - s.length()];

        for (int i = 0; i < array.length; i++)
            array[i] = '0';

        return new String(array).concat(s);
    }

    /**
     * @return -1 if only a is a directory, 1 if only b is a directory,
     *         100 if both are directories, 0 otherwise
     */
    protected int compareDirectoriesFirst(File a, File b) {
        boolean aIsDir = a.isDirectory();
        boolean bIsDir = b.isDirectory();
        if (aIsDir && !bIsDir) {
            return -1;
        } else if (!aIsDir && bIsDir) {
            return 1;
        } else if (aIsDir && bIsDir) {
            // 100 is a marker rather than an order. Callers treat it like 0 and use it to choose
            // full-name comparison for two directories.
            return 100;
        }

        return 0;
    }

    /**
     * Compare file or directory names
     *
     * @param f1
     *            first file
     * @param f2
     *            second file
     * @param force
     *            compare full names instead of base name and extension
     * @return positive if f1 > f2, negative if f1 < f2, 0 if equals
     */
    protected int compareFileNames(File f1, File f2, boolean force) {
        String n1, n2;
        if (force) {
            n1 = f1.getName();
            n2 = f2.getName();
        } else {
            n1 = FileUtils.getBaseName(f1);
            n2 = FileUtils.getBaseName(f2);
        }
        int result = compareNatural(n1.toLowerCase(Locale.getDefault()),
                n2.toLowerCase(Locale.getDefault()));
        // When the base names tie and the extensions were split off, the extensions decide,
        // compared case-sensitively as plain text. A null extension on either side leaves the
        // result at 0.
        if (result == 0 && !force) {
            String e1 = FileUtils.getExtension(f1);
            String e2 = FileUtils.getExtension(f2);
            if (e1 != null && e2 != null) {
                result = e1.compareTo(e2);
            }
        }
        return result;
    }
}

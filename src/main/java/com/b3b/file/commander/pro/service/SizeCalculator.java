/*
 * Walks each path depth first, adding one per folder and per file, plus each file's length, to
 * volatile counters that another thread can poll. stop ends the walk early and keeps the counts
 * reached so far.
 */
package com.b3b.file.commander.pro.service;

import java.io.File;
import java.util.List;

/**
 * Counts files, folders and bytes under a list of paths on the calling thread. The counts are
 * read from another thread while it runs.
 */
public class SizeCalculator {

    private volatile long fileCount = 0;
    private volatile long dirCount = 0;
    private volatile long totalBytes = 0;
    private volatile boolean stopped = false;

    /**
     * With contentsOnly the single folder given is not counted itself, only what it holds.
     */
    public void calculate(List<String> paths, boolean contentsOnly) {
        for (String path : paths) {
            File file = new File(path);
            // For example, a folder holding two files gives dirCount 0 and fileCount 2 with
            // contentsOnly, but dirCount 1 without it.
            if (contentsOnly && file.isDirectory()) {
                countChildren(file);
            } else {
                count(file);
            }
        }
    }

    private void count(File file) {
        // Checked for every entry, so stop takes effect at the next file or folder visited.
        if (stopped) {
            return;
        }
        if (file.isDirectory()) {
            // Only the calculating thread writes the counters, and readers see each new value as
            // it is stored.
            dirCount++;
            countChildren(file);
        } else {
            fileCount++;
            // length is 0 for a file that vanished since the listing.
            totalBytes += file.length();
        }
    }

    private void countChildren(File dir) {
        // listFiles gives null for an unreadable folder, which adds nothing.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                count(child);
            }
        }
    }

    public void stop() {
        stopped = true;
    }

    public long getFileCount() {
        return fileCount;
    }

    public long getDirCount() {
        return dirCount;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}

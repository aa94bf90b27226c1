/*
 * Walks a folder, and optionally every subfolder, reporting each entry that passes the name and
 * type tests to the listener as it is met.
 */
package com.b3b.file.commander.pro.service;

import com.b3b.file.commander.pro.model.Category;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * Finds files whose name holds the category's name, ignoring case, and whose type matches the
 * category's type (0 matches all). Runs on the calling thread until done or cancelled.
 */
public class FileSearcher {

    private volatile boolean cancelled = false;

    public void search(File root, Category category, SearchListener listener, boolean recursive) {
        // A null name matches every file name, so only the type filters. For example, a category
        // named PDF matches report.pdf once both are lowercased.
        String name = category.getName() == null ? "" : category.getName().toLowerCase(Locale.getDefault());
        File[] files = root.listFiles();
        // A folder that cannot be listed is skipped without a report.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (cancelled) {
                return;
            }
            if (file.getName().toLowerCase(Locale.getDefault()).contains(name)
                    && (category.getType() == 0 || category.getType() == FileUtils.getFileType(file))) {
                listener.onFound(file);
            }
            // A folder is tested before its contents, so a matching folder is reported and still
            // searched.
            if (recursive && file.isDirectory()) {
                search(file, category, listener, true);
            }
        }
    }

    public void cancel() {
        // Checked before every entry, including deep in the recursion. The flag is never reset, so
        // this instance stays stopped for later calls.
        cancelled = true;
    }
}

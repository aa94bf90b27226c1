/*
 * Gets each file that FileSearcher matches, one call per match, as the walk goes.
 */
package com.b3b.file.commander.pro.service;

import java.io.File;

/**
 * Told of each file FileSearcher finds, on the searching thread.
 */
public interface SearchListener {
    void onFound(File file);
}

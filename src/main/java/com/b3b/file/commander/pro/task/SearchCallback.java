package com.b3b.file.commander.pro.task;

import java.util.List;

/**
 * Interface for search callback
 */
public interface SearchCallback {
    /**
     * Called when the search operation ends
     */
    void onCancel();

    /**
     * Results refresh
     *
     * @param results intermediate
     */
    void onResults(List results);

    /**
     * Reports operation completion
     *
     * @param found   at the end of the search
     * @param limited if search has reached its intended limit
     */
    void onProgress(int found, int limited);
}

/*
 * Adds each found file to SearchTask's results under its lock and publishes the running count.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.service.SearchListener;

import java.io.File;

/**
 * Collects files found by the search
 */
class SearchFileListener implements SearchListener {

    final SearchTask task;

    SearchFileListener(SearchTask task) {
        this.task = task;
    }

    @Override
    public void onFound(File file) {
        // The 501st find cancels the search and sets the limit flag; that file is not stored, so
        // at most 500 are kept.
        if (task.count >= 500) {
            task.cancelTask();
            task.limitReached = true;
        } else {
            synchronized (task.lock) {
                task.results.add(file);
                task.count++;
            }
            task.requestProgressUpdate(new Integer[]{task.count});
        }
    }
}

/*
 * Receives the file count, folder count, and total byte size that ProgressAsyncTask reports on
 * each timer tick and once more when it finishes.
 */
package com.b3b.file.commander.pro.task;

public interface ProgressCallback {
    void onProgress(long fileCount, long dirCount, long totalSize);
}

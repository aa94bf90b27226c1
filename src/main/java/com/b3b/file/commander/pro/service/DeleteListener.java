/*
 * Gets DeleteTask's percent done and each failure. After onFailure the task blocks until resume or
 * cancel is called.
 */
package com.b3b.file.commander.pro.service;

import com.b3b.file.commander.pro.model.FileOperation;

/**
 * Told of DeleteTask's progress and failures, on the deleting thread.
 */
public interface DeleteListener {
    void onProgress(int percent);

    void onFailure(FileOperation event);
}

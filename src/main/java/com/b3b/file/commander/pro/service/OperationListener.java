/*
 * Receives FileOperationTask's percent progress and the FileOperation that describes each problem
 * it meets.
 */
package com.b3b.file.commander.pro.service;

import com.b3b.file.commander.pro.model.FileOperation;

/**
 * Told of FileOperationTask's progress and problems, on the copying thread. After onFailure the
 * task waits for the answer.
 */
public interface OperationListener {
    void onProgress(int percent);

    void onFailure(FileOperation event);
}

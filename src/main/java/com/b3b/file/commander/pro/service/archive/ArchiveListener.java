/*
 * Receives ZipExtractor's error reports, during which extraction waits, and percent progress.
 */
package com.b3b.file.commander.pro.service.archive;

import com.b3b.file.commander.pro.model.FileOperation;

public interface ArchiveListener
{
    void onError(FileOperation error);
    void onProgress(int percent);
}

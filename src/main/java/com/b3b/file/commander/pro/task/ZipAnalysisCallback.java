package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.model.FileItem;

/**
 * A callback to use when zip analysis done
 */
public interface ZipAnalysisCallback {
    /**
     * Advises about zip analysis results
     *
     * @param item   hierarchy
     * @param charset the charset used
     * @param  cancelled if operation has been cancelled
     */
    void onZipAnalyzed(FileItem item, String charset, boolean cancelled);
}

package com.b3b.file.commander.pro.task;

/**
 * Callback for async operation completion containing success/error result
 */
public interface CompressCallback {
    /**
     * To be called when compress operation done
     *
     * @param success operation result
     */
    void onCompressDone(boolean success);
}

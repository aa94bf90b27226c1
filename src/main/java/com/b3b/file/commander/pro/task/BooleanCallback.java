package com.b3b.file.commander.pro.task;

/**
 * Simple callback reporting a boolean result
 */
public interface BooleanCallback {
    /**
     * Reports operation results
     * @param success operation result
     */
    void onDone(boolean success);
}

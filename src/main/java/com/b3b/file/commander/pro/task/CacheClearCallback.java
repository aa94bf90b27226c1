package com.b3b.file.commander.pro.task;

/**
 * Callback for cache clear completion
 */
public interface CacheClearCallback {
    /**
     * Callback for cache cleared
     */
    void onCacheCleared();
}

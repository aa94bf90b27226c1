/*
 * Clears the shared ThumbnailCache on a CallbackTask's background thread after a 300 ms pause; the
 * result is always null, so callers learn only that the run ended.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.service.ThumbnailCache;
import com.b3b.file.commander.pro.task2.CallbackTask;

/**
 * Clears cache in the background.
 */
class CacheClearTask extends CallbackTask {

    private ThumbnailCache cacheCleaner = ThumbnailCache.getInstance();

    /**
     * Clears the cache.
     *
     * @return always null
     */
    protected Void clearCache(Void... unused) {
        // slow down
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The cache is cleared even when the pause was interrupted.
        cacheCleaner.clear();

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return clearCache((Void[])params);
    }
}

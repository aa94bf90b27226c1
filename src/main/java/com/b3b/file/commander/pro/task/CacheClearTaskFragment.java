/*
 * Starts a CacheClearTask through ProgressTaskFragment and, once it succeeds, tells whichever
 * CacheClearCallback getCallback finds that the cache is cleared.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.task2.CallbackTask;
import com.b3b.file.commander.pro.task2.ProgressTaskFragment;

/**
 * Headless fragment to handle cache clear operation
 */
public class CacheClearTaskFragment extends ProgressTaskFragment {

    CacheClearCallback callback = new NoOpCacheClearCallback(this);

    private CacheClearCallback getCallback() {
        // Target fragment first, then the activity, else the no-op callback, so onCacheCleared can
        // always be called without a null check.
        return getTargetFragment() != null && getTargetFragment() instanceof CacheClearCallback ?
                (CacheClearCallback) getTargetFragment() :
                getActivity() instanceof CacheClearCallback ?
                        (CacheClearCallback) getActivity() :
                        callback;
    }

    @Override
    protected String getTagPrefix() {
        return "CacheClearTaskFragment";
    }

    @Override
    public void onTaskSuccess(Object result) {
        onTaskFinished((Void)result);
    }

    /**
     * Callback to let know a {@link CacheClearTaskFragment} completed successfully
     */
    public void onTaskFinished(Void results) {
        super.onTaskSuccess(results);
        // The callback runs after the base class has handled the success.
        getCallback().onCacheCleared();
    }

    /**
     * Starts to clear cache
     */
    public void startTask() {
        // No parameters are needed; an empty array is passed.
        executeTask(new Void[0]);
    }

    @Override
    protected CallbackTask createTask() {
        return new CacheClearTask();
    }
}

/*
 * Hands one FileOperation from an ExtractAsyncTask to the fragment that is that task's callback.
 * It is built with both objects and does its work in run(), on whatever thread the runnable is
 * given to. When the task has no callback at that moment, it cancels the task instead of
 * delivering the operation.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.model.FileOperation;

class ExtractEventRunnable implements Runnable {

    private final FileOperation operation;
    final ExtractAsyncTask task;

    ExtractEventRunnable(ExtractAsyncTask task, FileOperation operation) {
        this.task = task;
        this.operation = operation;
    }

    @Override
    public void run() {
        // The task's callback must be an ExtractTaskFragment or null; any other type throws
        // ClassCastException.
        ExtractTaskFragment extractTaskFragment = (ExtractTaskFragment) task.getCallback();
        if (extractTaskFragment != null) {
            extractTaskFragment.handleTaskEvent(operation);
        } else {
            // With no fragment to report to, the extraction is cancelled instead.
            task.cancelTask();
        }
    }
}

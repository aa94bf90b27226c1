/*
 * Delivers one copy failure event to the CopyTaskFragment that is the task's callback, or cancels
 * the task when there is no callback to answer it.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.model.FileOperation;

class CopyEventRunnable implements Runnable {

    final CopyAsyncTask task;
    private final FileOperation event;

    CopyEventRunnable(CopyAsyncTask asyncTask, FileOperation evt) {
        this.task = asyncTask;
        this.event = evt;
    }

    @Override
    public void run() {
        // getCallback must return a CopyTaskFragment or null; any other type fails this cast.
        final CopyTaskFragment fragment = (CopyTaskFragment)task.getCallback();

        if (fragment != null) {
            fragment.handleTaskEvent(event);
        }
        else {
            // With no fragment, no dialog can be shown to answer the event, so the whole operation
            // is cancelled instead.
            this.task.cancelTask();
        }
    }
}

/*
 * Delivers one delete failure event to the DeleteTaskFragment that is the task's callback, or
 * cancels the task when no callback exists.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.model.FileOperation;

class DeleteEventRunnable implements Runnable {

    final DeleteAsyncTask task;
    private final FileOperation event;

    DeleteEventRunnable(DeleteAsyncTask asyncTask, FileOperation evt) {
        this.task = asyncTask;
        this.event = evt;
    }

    @Override
    public void run() {
        // getCallback must return a DeleteTaskFragment or null; any other type fails this cast.
        DeleteTaskFragment fragment = (DeleteTaskFragment)task.getCallback();

        if (fragment != null) {
            fragment.handleTaskEvent(event);
        }
        else {
            // No fragment is there to show the failure dialog, so the delete is stopped.
            this.task.cancelTask();
        }
    }
}

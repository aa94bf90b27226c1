/*
 * Lets a java.util.Timer drive a SearchTask refresh: each run only queues a new RefreshRunnable,
 * which is given this object, on the search task's handler.
 */
package com.b3b.file.commander.pro.task;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final SearchTask task;

    RefreshTimerTask(SearchTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the timer thread; the flush is handed to the task's handler so UI delivery
        // happens on the handler's thread.
        task.handler.post(new RefreshRunnable(this));
    }
}

/*
 * When run, calls notifyResults on the task that the given RefreshTimerTask holds.
 */
package com.b3b.file.commander.pro.task;

class RefreshRunnable implements Runnable {

    final RefreshTimerTask timerTask;

    RefreshRunnable(RefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.task.notifyResults();
    }
}

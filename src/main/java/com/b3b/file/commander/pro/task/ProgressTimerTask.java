/*
 * On each timer tick, posts a ProgressUpdateRunnable to the task's handler, moving the progress
 * request off the timer thread.
 */
package com.b3b.file.commander.pro.task;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final ProgressAsyncTask progressTask;

    ProgressTimerTask(ProgressAsyncTask aTask) {
        this.progressTask = aTask;
    }

	@Override
	public void run() {
        this.progressTask.handler.post(new ProgressUpdateRunnable(this));
    }
}

/*
 * Posted by ProgressTimerTask; when run, asks that timer task's ProgressAsyncTask for a progress
 * update.
 */
package com.b3b.file.commander.pro.task;

class ProgressUpdateRunnable implements Runnable {

	private final ProgressTimerTask timerTask;

	ProgressUpdateRunnable(ProgressTimerTask task) {
		this.timerTask = task;
	}

	@Override
	public void run() {
		this.timerTask.progressTask.requestProgressUpdate();
	}

}

package com.b3b.file.commander.pro.task;

/**
 * Runs through the handler and asks the task for one progress update.
 */
class ProgressUpdateRunnable2 implements Runnable {

	private final ProgressTimerTask2 timerTask;

	ProgressUpdateRunnable2(ProgressTimerTask2 task) {
		this.timerTask = task;
	}

	@Override
	public void run() {
		this.timerTask.progressTask.requestProgressUpdate();
	}

}

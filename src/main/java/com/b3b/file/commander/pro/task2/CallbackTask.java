package com.b3b.file.commander.pro.task2;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * AsyncTask that forwards its main-thread hooks to an optional TaskCallback and tracks whether it
 * is running.
 */
public abstract class CallbackTask extends AsyncTask {

  /**
   * Weak, so a pending task does not keep the callback and its activity alive; a collected
   * callback just stops receiving events.
   */
  private WeakReference<TaskCallback> callbackRef;
  private boolean running = false;

  /**
   * Cancel execution of this task.
   */
  public void cancelTask() {
    // true interrupts the worker thread; onCancelled then runs instead of onPostExecute.
    cancel(true);
  }

  /**
   * Set optional callback.
   * @param callback object to call or null to remove callback
   */
  public void setCallback(TaskCallback callback) {

    if (callback != null)
      this.callbackRef = new WeakReference<>(callback);
    else
      this.callbackRef = null;
  }

  /**
   * Get callback if set.
   * @return Callback or null
   */
  public TaskCallback getCallback() {
    return callbackRef != null ? callbackRef.get() : null;
  }

  /**
   * @return isRunning returns true if onPreExecute() has been called and neither
   *         onPostExecute(...) nor onCancelled(...) has been called yet.
   */
  public boolean isRunning() {
    return running;
  }

  @Override
  protected void onCancelled(Object result) {
    // Cleared before the callback runs, so the callback already sees isRunning() as false.
    running = false;
    TaskCallback callback = getCallback();
    if (callback != null)
      callback.onTaskCancelled(result);
  }

  @Override
  protected void onPostExecute(Object result) {
    running = false;
    TaskCallback callback = getCallback();
    if (callback != null)
      callback.onTaskSuccess(result);
  }

  @Override
  protected void onPreExecute() {
    running = true;
    TaskCallback callback = getCallback();
    if (callback != null)
      callback.onTaskStarted();
  }

  @Override
  protected void onProgressUpdate(Object... values) {
    TaskCallback callback = getCallback();
    if (callback != null)
      callback.onTaskProgress(values);
  }
}

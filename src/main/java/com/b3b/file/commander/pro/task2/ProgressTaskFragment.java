/*
 * Runs one CallbackTask at a time for a subclass and keeps a progress dialog in step with it.
 * executeTask builds the task with createTask and registers this fragment as its callback.
 * onTaskStarted shows the dialog, and success or cancellation detaches the task and removes the
 * dialog. The dialog is stored under getTagPrefix() plus "ProgressDialogFragment", so it can be
 * found again after the activity is recreated.
 */
package com.b3b.file.commander.pro.task2;

import android.app.Activity;
import android.os.Bundle;

import com.b3b.file.commander.pro.ui.dialog.ProgressDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.ResultCallback;

public abstract class ProgressTaskFragment extends RetainedFragment
    implements TaskCallback, ResultCallback {

  protected CallbackTask task;
  private ProgressDialogFragment progressDialog;

  protected abstract CallbackTask createTask();
  protected abstract String getTagPrefix();

  protected ProgressDialogFragment createProgressDialog() {
    return null;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A dialog left over from before recreation is dismissed unless the task it belonged to is
    // still running.
    progressDialog = (ProgressDialogFragment) getFragmentManager()
        .findFragmentByTag(getTagPrefix() + "ProgressDialogFragment");

    if (progressDialog != null && (task == null || !task.isRunning())) {
      progressDialog.dismiss();
    }
  }

  protected void executeTask(Object...args) {
    // The old task is cancelled and detached first, so its late callbacks cannot reach this
    // fragment while it handles the new one.
    if (task != null)
      stopTask();

    task = createTask();
    task.setCallback(this);
    task.execute(args);
  }

  protected void cancelRunningTask() {
    if (task != null && task.isRunning())
      task.cancelTask();
  }

  protected void stopTask() {
    cancelRunningTask();

    if (task != null) {
      // Clearing the callback right after cancel means the cancelled task's onCancelled finds no
      // callback and does not call back here.
      task.setCallback(null);
      task = null;
    }
  }

  protected void showProgress() {
    ProgressDialogFragment dialog = createProgressDialog();
    // createProgressDialog returns null unless a subclass overrides it, and then no dialog is
    // shown.
    if (dialog != null)
      showProgressDialog(dialog);
  }

  /**
   * Show given progress dialog, replacing the current one if any.
   * 
   * @param dialog Progress dialog fragment to show.
   */
  private void showProgressDialog(ProgressDialogFragment dialog) {
    dismissProgress();

    if (getFragmentManager() != null) {
      dialog.setTargetFragment(this, 0);
      dialog.show(getFragmentManager(),
              getTagPrefix() + "ProgressDialogFragment");
      progressDialog = dialog;
    }
  }

  protected void setProgress(int progress) {
    if (progressDialog != null)
      progressDialog.setProgress(progress);
  }

  protected void dismissProgress() {
    if (progressDialog != null && getFragmentManager() != null) {
      // commitAllowingStateLoss lets the removal happen even after the activity has saved its
      // state, where a plain commit would throw.
      getFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
      progressDialog = null;
    }
  }

  @Override
  public void onResult(String tag, Bundle result) {
    // A running task is only cancelled here; the dialog is removed later, when onTaskCancelled
    // arrives through the callback.
    if (task != null && task.isRunning())
      cancelRunningTask();
    else {
      stopTask();
      dismissProgress();
    }
  }

  @Override
  public  void onTaskStarted() {
    showProgress();
  }

  @Override
  public void onTaskCancelled(Object result) {
    stopTask();
    dismissProgress();
  }

  @Override
  public void onTaskProgress(Object... params) {
  }

  @Override
  public void onTaskSuccess(Object result) {
    stopTask();
    dismissProgress();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopTask();
  }
}

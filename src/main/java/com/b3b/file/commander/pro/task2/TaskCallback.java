/*
 * Callbacks through which a task reports start, progress, success and cancellation.
 */
package com.b3b.file.commander.pro.task2;

public interface TaskCallback {
  void onTaskStarted();
  void onTaskCancelled(Object result);
  void onTaskSuccess(Object result);
  void onTaskProgress(Object... params);
}

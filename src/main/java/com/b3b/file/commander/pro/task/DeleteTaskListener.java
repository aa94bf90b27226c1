/*
 * Receives whether a delete run through DeleteTaskFragment succeeded.
 */
package com.b3b.file.commander.pro.task;

public interface DeleteTaskListener {
    void onDeleteDone(boolean result);
}

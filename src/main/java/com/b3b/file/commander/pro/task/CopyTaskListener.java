/*
 * Receives whether a copy or move run through CopyTaskFragment succeeded.
 */
package com.b3b.file.commander.pro.task;

public interface CopyTaskListener {
    void onCopyDone(boolean result);
}

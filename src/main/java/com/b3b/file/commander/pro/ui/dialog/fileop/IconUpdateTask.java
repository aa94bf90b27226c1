/*
 * Runnable carrying one thumbnail and its path. BaseFileDialog posts it so that updateIcon runs on
 * the handler's thread rather than on the thumbnail callback's thread.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

import android.graphics.Bitmap;

class IconUpdateTask implements Runnable {
    private final Bitmap icon;
    private final String path;
    final BaseFileDialog dialog;

    IconUpdateTask(BaseFileDialog dialog, String path, Bitmap icon) {
        this.dialog = dialog;
        this.path = path;
        this.icon = icon;
    }

    @Override
    public void run() {
        this.dialog.updateIcon(this.path, this.icon);
    }
}

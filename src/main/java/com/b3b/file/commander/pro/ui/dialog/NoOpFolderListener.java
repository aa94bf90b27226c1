/*
 * Fallback FolderCreatedListener that ignores the created folder; used when no host implements the
 * interface.
 */
package com.b3b.file.commander.pro.ui.dialog;

import java.io.File;

class NoOpFolderListener implements FolderCreatedListener {
    final NewFolderDialog dialog;

    NoOpFolderListener(NewFolderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFolderCreated(File file) {
    }
}

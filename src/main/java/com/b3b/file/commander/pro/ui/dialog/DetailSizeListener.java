/*
 * Passes each progress report from the size task to its detail dialog, which redraws the size text
 * and the contains text.
 */
package com.b3b.file.commander.pro.ui.dialog;

import com.b3b.file.commander.pro.task.ProgressCallback;

class DetailSizeListener implements ProgressCallback {

    final FileDetailDialogFragment detailDialog;

    DetailSizeListener(FileDetailDialogFragment detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onProgress(long files, long folders, long bytes) {
        detailDialog.onSizeUpdate(files, folders, bytes);
    }
}

/*
 * No-op progress callback that FileDetailDialogFragment swaps onto its size task in onDestroy, so
 * later progress reports no longer reach the dialog's views.
 */
package com.b3b.file.commander.pro.ui.dialog;

import com.b3b.file.commander.pro.task.ProgressCallback;

class EmptyDetailSizeListener implements ProgressCallback {

    final FileDetailDialogFragment detailDialog;

    EmptyDetailSizeListener(FileDetailDialogFragment detailDialog) {
        this.detailDialog = detailDialog;
    }

    @Override
    public void onProgress(long files, long folders, long bytes) {

    }
}

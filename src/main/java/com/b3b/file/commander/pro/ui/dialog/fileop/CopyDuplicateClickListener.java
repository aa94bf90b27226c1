/*
 * Maps a press on the duplicate-file dialog's standard buttons to an action code (positive 0,
 * neutral 1, anything else 2) and reports it with error type 1 and the remember checkbox state.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

import android.app.Dialog;
import android.content.DialogInterface;

class CopyDuplicateClickListener implements DialogInterface.OnClickListener {
    final CopyDuplicateDialog dialog;

    CopyDuplicateClickListener(CopyDuplicateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        boolean remember = this.dialog.rememberCheckBox.isChecked();
        int action;
        switch (i) {
            case Dialog.BUTTON_POSITIVE:
                action = 0;
                break;
            case Dialog.BUTTON_NEUTRAL:
                action = 1;
                break;
            default:
                action = 2;
        }

        this.dialog.listener.onFileAction(1, action, remember);
    }
}

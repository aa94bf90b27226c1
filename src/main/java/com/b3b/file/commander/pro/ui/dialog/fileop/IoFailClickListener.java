/*
 * Maps the I/O failure dialog's buttons to action codes (retry 0 for positive, skip 1 for neutral,
 * cancel 2 otherwise) and reports them with the dialog's stored error type and the remember
 * checkbox state.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

import android.app.Dialog;
import android.content.DialogInterface;

class IoFailClickListener implements DialogInterface.OnClickListener {
    final IoFailDialog dialog;

    IoFailClickListener(IoFailDialog dialog) {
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

        this.dialog.listener.onFileAction(this.dialog.errorType, action, remember);
    }
}

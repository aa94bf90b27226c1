/*
 * Maps the replace dialog's buttons to action codes (positive to replace 3, anything else to
 * cancel 2) and reports them with the dialog's error type.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

import android.app.Dialog;
import android.content.DialogInterface;

class ReplaceClickListener implements DialogInterface.OnClickListener {
    final ReplaceDialog dialog;

    ReplaceClickListener(ReplaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A dialog without a checkbox counts as not remembering the choice.
        boolean remember = this.dialog.checkBox == null ? false : this.dialog.checkBox.isChecked();
        int action;
        switch (i) {
            case Dialog.BUTTON_POSITIVE:
                action = 3;
                break;
            default:
                action = 2;
        }

        this.dialog.listener.onFileAction(this.dialog.errorType, action, remember);
    }
}

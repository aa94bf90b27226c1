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
        int result;
        switch (i) {
            case Dialog.BUTTON_POSITIVE:
                result = 0;
                break;
            case Dialog.BUTTON_NEUTRAL:
                result = 1;
                break;
            default:
                result = 2;
        }

        this.dialog.listener.onFileAction(this.dialog.result, result, remember);
    }
}

/*
 * Turns a button press on the name-input dialog into a callback: the positive button reports the
 * field's trimmed text, any other button reports null, and both carry the fragment's tag.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

class NameInputClickListener implements DialogInterface.OnClickListener {
    final NameInputDialog dialog;

    NameInputClickListener(NameInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == Dialog.BUTTON_POSITIVE) {
            String name = this.dialog.nameField.getText().toString().trim();
            this.dialog.listener.onNameEntered(dialog.getTag(), name);
        } else {
            this.dialog.listener.onNameEntered(dialog.getTag(), null);
        }
    }
}

/*
 * Once the dialog is shown, and its button therefore exists, replaces the positive button's click
 * handler with the fragment's. This bypasses AlertDialog's automatic dismiss, so
 * NewFolderDialog.submit decides when to close.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class NewFolderShowListener implements DialogInterface.OnShowListener {
    final NewFolderDialog dialog;

    NewFolderShowListener(NewFolderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog d = (AlertDialog) dialogInterface;
        Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(this.dialog.clickListener);
    }
}

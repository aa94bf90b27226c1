/*
 * When the bookmark dialog is shown, replaces the positive button's click handler with the
 * fragment's saveClickListener. This runs in onShow because the button exists only from then on,
 * and it stops each OK press from closing the dialog.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SaveButtonBindingShowListener
        implements DialogInterface.OnShowListener {

    final BookmarkDialogFragment bookmarkDialog;

    SaveButtonBindingShowListener(BookmarkDialogFragment bookmarkDialog) {
        this.bookmarkDialog = bookmarkDialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface)
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(bookmarkDialog.saveClickListener);
    }
}

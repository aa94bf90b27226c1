/*
 * Click handler for the bookmark dialog's positive button; each click calls save, which decides
 * whether the dialog closes.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.view.View;

class SaveButtonClickListener implements View.OnClickListener {

    final BookmarkDialogFragment bookmarkDialog;

    SaveButtonClickListener(BookmarkDialogFragment bookmarkDialog) {
        this.bookmarkDialog = bookmarkDialog;
    }

    @Override
    public void onClick(final View view) {
        bookmarkDialog.save();
    }
}

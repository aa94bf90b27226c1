/*
 * No-op BookmarkListener that BookmarkDialogFragment falls back on when neither its target
 * fragment nor its activity implements the interface.
 */
package com.b3b.file.commander.pro.ui.dialog;

import com.b3b.file.commander.pro.model.Bookmark;

class EmptyBookmarkListener implements BookmarkListener {

    final BookmarkDialogFragment bookmarkDialog;

    EmptyBookmarkListener(BookmarkDialogFragment bookmarkDialog) {
        this.bookmarkDialog = bookmarkDialog;
    }

    @Override
    public void onBookmarkSaved(final Bookmark bookmark) {

    }
}

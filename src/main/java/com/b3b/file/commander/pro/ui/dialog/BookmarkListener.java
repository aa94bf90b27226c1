/*
 * Callback that runs after a bookmark has been added or updated in RecordStore.
 */
package com.b3b.file.commander.pro.ui.dialog;

import com.b3b.file.commander.pro.model.Bookmark;

public interface BookmarkListener {

    void onBookmarkSaved(Bookmark bookmark);

}

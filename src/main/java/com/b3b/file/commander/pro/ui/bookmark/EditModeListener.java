/*
 * BookmarkFragment calls this whenever the bookmark list starts or stops dragging.
 */
package com.b3b.file.commander.pro.ui.bookmark;

public interface EditModeListener {

	void onEditModeChanged(boolean editing);

}

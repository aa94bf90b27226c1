/*
 * Fallback for hosts that are not an EditModeListener; it ignores every edit-mode change.
 */
package com.b3b.file.commander.pro.ui.bookmark;

class NoOpEditModeListener implements EditModeListener {

	final BookmarkFragment fragment;

	NoOpEditModeListener(BookmarkFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onEditModeChanged(boolean editing) {
	}

}

package com.b3b.file.commander.pro.ui.bookmark;

import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.ui.filelist.NavigationListener;

/**
 * Used when the host activity is not a NavigationListener. Navigation is ignored, and
 * canShowActions reports true.
 */
class NoOpBookmarkActions implements NavigationListener {

	final BookmarkFragment fragment;

	NoOpBookmarkActions(BookmarkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNavigate(FileSelection selection) {
	}

	@Override
	public boolean canShowActions() {
		return true;
	}

}

package com.b3b.file.commander.pro.ui.filelist;

import com.b3b.file.commander.pro.model.FileSelection;

/**
 * Used when the activity is not a NavigationListener. canShowActions returning true keeps select-all
 * and paste available.
 */
class DefaultSelectionListener implements NavigationListener {
	final FileListFragment fragment;

	DefaultSelectionListener(FileListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNavigate(FileSelection selection) {
		// No implementation
	}

	@Override
	public boolean canShowActions() {
		return true;
	}
}

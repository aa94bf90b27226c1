package com.b3b.file.commander.pro.ui.filelist;

import com.b3b.file.commander.pro.model.FileSelection;

/**
 * Fallback that ignores navigation and always returns true from canShowActions.
 */
class NullNavigationListener implements NavigationListener {

	final PathBarFragment pathBar;

	NullNavigationListener(PathBarFragment pathBarFragment) {
		this.pathBar = pathBarFragment;
	}

	@Override
	public void onNavigate(FileSelection selection) {
	}

	@Override
	public boolean canShowActions() {
		return true;
	}

}

package com.b3b.file.commander.pro.ui.filelist;

import com.b3b.file.commander.pro.model.FileSelection;

/**
 * Receives navigation from the path bar. FileBrowserFragment reads canShowActions to decide
 * which menu items are shown.
 */
public interface NavigationListener {
	void onNavigate(FileSelection selection);

	boolean canShowActions();
}

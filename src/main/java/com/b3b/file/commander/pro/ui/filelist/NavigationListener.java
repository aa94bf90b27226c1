package com.b3b.file.commander.pro.ui.filelist;

import com.b3b.file.commander.pro.model.FileSelection;

/**
 * Receives navigation from the path bar. FileBrowserFragment reads handleBack's result to decide
 * which menu items are shown.
 */
public abstract interface NavigationListener {
	public abstract void onNavigate(FileSelection selection);

	public abstract boolean handleBack();
}

/*
 * No-op FileListListener that onAttach installs when the host activity does not implement
 * FileListListener, so callbacks is set after attach; every event is ignored.
 */
package com.b3b.file.commander.pro.ui.filelist;

import com.b3b.file.commander.pro.model.FileSelection;

import java.io.File;

class DefaultFileListListener implements FileListListener {
	final FileListFragment fragment;

	DefaultFileListListener(FileListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFileOpened(File file) {
		// No implementation
	}

	@Override
	public void onLocationChanged(FileSelection location) {
		// No implementation
	}

	@Override
	public void onOpenWith(File file, boolean chooser) {
		// No implementation
	}

	@Override
	public boolean onFileLongPressed(File file) {
		// Returning false reports the long press as unhandled.
		return false;
	}
}

/*
 * Callbacks a host activity implements to receive opens, location changes, open-with requests and
 * long presses.
 */
package com.b3b.file.commander.pro.ui.filelist;

import com.b3b.file.commander.pro.model.FileSelection;

import java.io.File;

public interface FileListListener {
	void onFileOpened(File file);

	void onLocationChanged(FileSelection location);

	void onOpenWith(File file, boolean chooser);

	boolean onFileLongPressed(File file);
}

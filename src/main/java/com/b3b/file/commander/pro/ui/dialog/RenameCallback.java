/*
 * Receives the new and old File after a successful rename, or null for both when the name was left
 * unchanged.
 */
package com.b3b.file.commander.pro.ui.dialog;

import java.io.File;

public interface RenameCallback {

	void onRenamed(File file, File oldFile);

}

/*
 * Fallback when neither the target fragment nor the activity is a RenameCallback; every rename
 * result is dropped.
 */
package com.b3b.file.commander.pro.ui.dialog;

import java.io.File;

class NoOpRenameCallback implements RenameCallback {

	final RenameDialogFragment dialog;

	NoOpRenameCallback(RenameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onRenamed(File file, File oldFile) {
	}

}

/*
 * Handles the rename dialog's OK button. An empty name does nothing. An unchanged name reports
 * onRenamed(null, null) and closes the dialog. Any other name is moved through createRenamedFile,
 * and the dialog closes only if that returns a file, so a failure leaves it open for another try.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

class RenameConfirmListener implements View.OnClickListener {

	final RenameDialogFragment dialog;

	RenameConfirmListener(RenameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String fileName = dialog.getFileName();
		if (!TextUtils.isEmpty(fileName)) {
			if (fileName.equals(dialog.file.getName())) {
				dialog.callback.onRenamed(null, null);
				dialog.dismiss();
			} else {
				File newFile = dialog.createRenamedFile(fileName);
				if (newFile != null) {
					dialog.callback.onRenamed(newFile, dialog.file);
					dialog.dismiss();
				}
			}
		}
	}

}

/*
 * Shows the rename dialog's extension field while the change-extension box is checked and hides it
 * otherwise. It reads the checkbox state after each click, so the field always follows the box.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.view.View;

class ExtensionCheckListener implements View.OnClickListener {

	final RenameDialogFragment dialog;

	ExtensionCheckListener(RenameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.changeExtensionCheck.isChecked()) {
			dialog.extensionEdit.setVisibility(View.VISIBLE);
		} else {
			dialog.extensionEdit.setVisibility(View.GONE);
		}
	}

}

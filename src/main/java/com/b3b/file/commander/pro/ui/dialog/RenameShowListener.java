/*
 * After the rename dialog is shown, puts the fragment's confirmListener on the OK button. Clicks
 * then run the rename check, and the dialog closes only when RenameConfirmListener dismisses it;
 * the button can be looked up only once the dialog exists.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class RenameShowListener implements DialogInterface.OnShowListener {

	final RenameDialogFragment dialog;

	RenameShowListener(RenameDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		AlertDialog dialog = (AlertDialog) dialogInterface;
		Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		confirmButton.setOnClickListener(this.dialog.confirmListener);
	}

}

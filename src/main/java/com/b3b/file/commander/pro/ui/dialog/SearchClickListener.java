package com.b3b.file.commander.pro.ui.dialog;

import android.content.DialogInterface;

import com.b3b.file.commander.pro.model.Category;

class SearchClickListener implements DialogInterface.OnClickListener {

	final SearchDialogFragment dialog;

	SearchClickListener(SearchDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Maps the spinner position to the value stored as the category type. Position 0 and any
	 * unlisted position give 0.
	 */
	private int mapTypeToDays(int typeIndex) {
		int days = 0;
		switch (typeIndex) {
		case 1:
			days = 30;
			break;
		case 2:
			days = 20;
			break;
		case 3:
			days = 40;
			break;
		case 4:
			days = 10;
			break;
		}
		return days;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Trimmed; an empty keyword is still passed on.
			String keyword = this.dialog.keywordEdit.getText().toString().trim();
			int typeIndex = mapTypeToDays(this.dialog.typeSpinner.getSelectedItemPosition());
			Category category = new Category();
			category.setName(keyword);
			category.setType(typeIndex);
			this.dialog.callback.onSearch(category);
		}
	}

}

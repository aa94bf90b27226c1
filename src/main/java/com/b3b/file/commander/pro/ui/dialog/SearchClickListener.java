/*
 * Builds a Category from a confirmed search dialog and passes it to the dialog's callback. The
 * negative button also calls this listener and is ignored.
 */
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
	 * Spinner positions 1 to 4 map to IMAGE, AUDIO, VIDEO and TEXT, so position 3 gives
	 * Category.VIDEO. Position 0 and any other value give type 0.
	 */
	private int mapIndexToType(int typeIndex) {
		int type = 0;
		switch (typeIndex) {
		case 1:
			type = Category.IMAGE;
			break;
		case 2:
			type = Category.AUDIO;
			break;
		case 3:
			type = Category.VIDEO;
			break;
		case 4:
			type = Category.TEXT;
			break;
		}
		return type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The keyword is trimmed, and an empty keyword is still passed on as the name.
			String keyword = this.dialog.keywordEdit.getText().toString().trim();
			int type = mapIndexToType(this.dialog.typeSpinner.getSelectedItemPosition());
			Category category = new Category();
			category.setName(keyword);
			category.setType(type);
			this.dialog.callback.onSearch(category);
		}
	}

}

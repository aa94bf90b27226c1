/*
 * Fallback for SearchDialogFragment when neither the target fragment nor the activity accepts
 * results; the category is discarded.
 */
package com.b3b.file.commander.pro.ui.dialog;

import com.b3b.file.commander.pro.model.Category;

class NoOpSearchCallback implements SearchCallback {

	final SearchDialogFragment dialog;

	NoOpSearchCallback(SearchDialogFragment fragment) {
		super();
		this.dialog = fragment;
	}

	@Override
	public void onSearch(Category category) {
	}

}

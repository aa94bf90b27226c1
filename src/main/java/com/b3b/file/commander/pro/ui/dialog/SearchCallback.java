/*
 * Receives the Category built by the search dialog: the keyword as its name and a type taken from
 * the spinner.
 */
package com.b3b.file.commander.pro.ui.dialog;

import com.b3b.file.commander.pro.model.Category;

public interface SearchCallback {

	void onSearch(Category category);

}

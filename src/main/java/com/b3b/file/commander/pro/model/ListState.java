/*
 * Keeps a file selection together with a scroll position; both are null until set.
 */
package com.b3b.file.commander.pro.model;

public class ListState {

	private FileSelection selection = null;
	
	private ScrollPosition scrollPosition = null;

	public ListState() {}
	
	public FileSelection getSelection() {
		return selection;
	}

	public void setSelection(FileSelection selection) {
		this.selection = selection;
	}

	public void setScrollPosition(ScrollPosition scrollPosition) {
		this.scrollPosition = scrollPosition;
	}

	public ScrollPosition getScrollPosition() {
		return scrollPosition;
	}

}

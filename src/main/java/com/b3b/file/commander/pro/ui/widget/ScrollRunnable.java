/*
 * Runnable that forwards each run to the list's scrollList as one auto-scroll step.
 */
package com.b3b.file.commander.pro.ui.widget;

class ScrollRunnable implements Runnable {

	final DragListView listView;

	ScrollRunnable(DragListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.scrollList();
	}
}

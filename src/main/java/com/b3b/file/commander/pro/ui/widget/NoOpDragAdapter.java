package com.b3b.file.commander.pro.ui.widget;

/**
 * {@code DragAdapter} implementation that does nothing, used when the list's
 * adapter doesn't implement {@code DragAdapter}.
 */
class NoOpDragAdapter implements DragAdapter {

	final DragListView listView;

	NoOpDragAdapter(DragListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean canDrag(int position) {
		// Always false, so DragListView never starts a drag and touches go to ListView.
		return false;
	}

	@Override
	public void moveItem(int position) {
	}

	@Override
	public void resetDrag() {
	}

	@Override
	public void startDrag(int position) {
	}
}

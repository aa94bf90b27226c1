package com.b3b.file.commander.pro.ui.widget;

/**
 * Interface that's notified when a drag is reset.
 */
public interface OnDragResetListener {

	/**
	 * Called from DragArrayAdapter.resetDrag after the drag position is cleared.
	 */
	public void onReset();
}

package com.b3b.file.commander.pro.ui.widget;

/**
 * Registered through DragListView, which keeps only a weak reference to it.
 */
public interface OnDragListener {

	/**
	 * Called when dragging starts or stops.
	 *
	 * @param dragging True while an item is being dragged.
	 */
	public void onDraggingChanged(boolean dragging);
}

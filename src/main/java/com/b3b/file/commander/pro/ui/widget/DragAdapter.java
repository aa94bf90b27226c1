package com.b3b.file.commander.pro.ui.widget;

/**
 * An adapter set on a {@link DragListView} can implement this interface
 * to let the list reorder its items by dragging.
 */
public interface DragAdapter {
	/**
	 * DragListView checks this before calling startDrag at the touched position.
	 */
	public boolean canDrag(int position);
	public void moveItem(int position);
	public void resetDrag();
	public void startDrag(int position);
}

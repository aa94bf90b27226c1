package com.b3b.file.commander.pro.ui.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * An {@link ArrayAdapter} subclass that implements {@link DragAdapter}
 * by moving the dragged item to its new position within the adapter.
 */
public abstract class DragArrayAdapter extends ArrayAdapter implements DragAdapter {

	private OnDragResetListener resetListener = null;

	/**
	 * Integer.MIN_VALUE means no drag is in progress.
	 */
	protected int dragPosition = Integer.MIN_VALUE;

	public DragArrayAdapter(Context context, int viewResourceId) {
		super(context, viewResourceId);
	}

	public void setResetListener(OnDragResetListener listener) {
		resetListener = listener;
	}

	@Override
	public boolean canDrag(int position) {
		return true;
	}

	@Override
	public void resetDrag() {

		// Clears the drag before notifying the listener.
		dragPosition = Integer.MIN_VALUE;

		if (resetListener != null) {
			resetListener.onReset();
		}
	}

	@Override
	public void startDrag(int position) {
		// Records nothing when the position cannot be dragged, so any previous drag position is
		// kept.
		if (canDrag(position)) {
			dragPosition = position;
		}
	}

	@Override
	public void moveItem(int position) {

		// no drag in progress or same position, no need to rearrange
		if (dragPosition == Integer.MIN_VALUE
						|| dragPosition == position) {
			return;
		}

		if (!canDrag(position)) {
			return;
		}

		Object value = getItem(dragPosition);

		if (value != null) {

			// Removing and reinserting moves the item; dragPosition follows it so the next move
			// starts from its new place.
			remove(value);
			insert(value, position);
			dragPosition = position;
			notifyDataSetChanged();
		}
	}

	public boolean isDragPosition(int position) {
		return position == dragPosition;
	}
}

package com.b3b.file.commander.pro.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.b3b.file.commander.pro.Dimen;

import java.lang.ref.WeakReference;

/**
 * ListView whose items are reordered by dragging from a grabber strip on the right edge,
 * auto-scrolling near the top and bottom.
 */
public class DragListView extends ListView implements AbsListView.OnScrollListener {

	private DragAdapter dragAdapter;
	private DragShadow dragShadow;
	private int grabberWidth;

	private boolean dragging = false;
	private boolean allItemsVisible = false;

	private int scrollOffset = 0;

	private int scrollSpeed = 0;
	private int lastDragY = 0;
	private Handler scrollHandler = null;
	private Runnable scrollRunnable = new ScrollRunnable(this);

	/**
	 * Held weakly, so the list does not keep the listener alive; a collected listener simply stops
	 * getting calls.
	 */
	private WeakReference<com.b3b.file.commander.pro.ui.widget.OnDragListener> dragListenerRef;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragShadow = new DragShadow(context);
		Resources resources = getResources();
		grabberWidth = resources.getDimensionPixelSize(Dimen.grabber_size);
		scrollSpeed = resources.getDimensionPixelSize(Dimen.scroll_speed);
		setOnScrollListener(this);
	}

	/**
	 * Returns pixels per tick: negative in the top third, positive in the bottom third, zero in
	 * the middle third.
	 */
	private int scrollAmountFor(int y) {

		int scrollAmount = 0;

		int height = getHeight();
		int scrollIncrement = height / 3;

		// Clamping keeps a finger beyond the list from exceeding scrollSpeed.
		int constrainedY = Math.max(Math.min(y, height), 0);

		if (constrainedY < scrollIncrement) {

			// With height 900 and scrollSpeed 20, y 150 gives -20*150/300 = -10, and y 0 gives
			// -20.
			scrollAmount = -scrollSpeed * (scrollIncrement - constrainedY) / scrollIncrement;
		} else if (constrainedY > height - scrollIncrement) {

			scrollAmount = scrollSpeed * (constrainedY - (height - scrollIncrement)) / scrollIncrement;
		}

		return scrollAmount;
	}

	private boolean startDrag(MotionEvent event) {

		// reset the flag and find out where the finger touched the item
		setDragging(false);
		int y = (int) event.getY();
		int x = (int) event.getX();

		// Only touches within grabberWidth of the right edge start a drag.
		if (x < getWidth() - grabberWidth) {

			// not on a grabber
		} else {

			int position = getPositionAt(event);

			if (position != ListView.INVALID_POSITION && dragAdapter.canDrag(position)) {
				dragAdapter.startDrag(position);

				dragShadow.show(y, getChildAtPosition(position));

				// need to fully redraw list to show drag item
				invalidateViews();

				setDragging(true);
				return true;
			}
		}
		
		return false;
	}

	private View getChildAtPosition(int position) {
		// Children are indexed from the first visible position; off-screen positions give null.
		return getChildAt(position - getFirstVisiblePosition());
	}

	private void stopScrolling() {

		// scrollList reposts only while the handler is set. The offset is cleared too, so the next
		// drag starts a new handler even at the same speed.
		scrollHandler = null;
		scrollOffset = 0;
	}

	private boolean continueDrag(MotionEvent event) {

		if (!isDragging()) {
			return false;
		}

		int y;
		if (event == null) {
			// called while auto-scrolling, so stick with last drag point
			y = lastDragY;
		} else {
			y = (int) event.getY();
		}

		// x is 0 because only the row under y matters.
		int position = pointToPosition(0, y);

		if (position != ListView.INVALID_POSITION) {
			dragAdapter.moveItem(position);
		}

		// prevent unnecessary redraws when not moving
		if (lastDragY != y) {

			dragShadow.move(y);
			lastDragY = y;
		}

		// need to fully redraw so the 'hole' stays with the drag item
		invalidateViews();

		// wait for a bit before scrolling, prevents initial jump
		if (event != null && event.getEventTime() - event.getDownTime() >= 500) {
			setScroll(y);
		}

		return true;
	}

	/**
	 * Runs every 30 ms while auto-scrolling, shifting the list by scrollOffset around the middle
	 * item.
	 */
	final void scrollList() {

		int midY = getHeight() / 2;

		// call continueDrag first so it can update the dragged item
		continueDrag(null);

		int position = pointToPosition(0, midY);

		if (position == ListView.INVALID_POSITION) {

			// sometimes item at midY won't exist, but others below would
			position = pointToPosition(0, midY + getDividerHeight());
		}

		View view = getChildAtPosition(position);

		// Also covers the case where neither probe finds an item.
		if (view != null) {
			// A negative scrollOffset moves the item down, revealing earlier rows.
			setSelectionFromTop(position, view.getTop() - scrollOffset);
		}

		if (scrollHandler != null) {
			scrollHandler.postDelayed(scrollRunnable, 30);
		}
	}

	private boolean stopDrag(MotionEvent event) {

		if (isDragging()) {

			stopScrolling();
			dragAdapter.resetDrag();
			dragShadow.hide();
			invalidateViews();
			setDragging(false);

			return true;
		}

		return false;
	}

	private int getPositionAt(MotionEvent event) {
		return pointToPosition((int) event.getX(), (int) event.getY());
	}

	private void setScroll(int y) {

		if (allItemsVisible) {

			stopScrolling();
		} else {

			int newScrollOffset = scrollAmountFor(y);

			if (scrollOffset != newScrollOffset) {

				scrollOffset = newScrollOffset;

				if (scrollOffset == 0) {

					stopScrolling();
				} else if (scrollHandler == null) {

					// A new handler starts the 30 ms loop; if one already exists, its loop keeps
					// running.
					scrollHandler = new Handler();
					scrollHandler.postDelayed(scrollRunnable, 30);
				}
			}
		}
	}

	public boolean isDragging() {
		return dragging;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		allItemsVisible = (visibleItemCount >= totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();

		boolean consumed = false;

		switch (action) {

			case MotionEvent.ACTION_DOWN:
				consumed = startDrag(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
				consumed = stopDrag(event);
				break;
			case MotionEvent.ACTION_MOVE:
				consumed = continueDrag(event);
				break;
		}

		if (!consumed) {

			// event not handled, so let ListView handle it
			return super.onTouchEvent(event);
		} else {

			return consumed;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {

		super.setAdapter(adapter);

		if (adapter instanceof DragAdapter) {

			dragAdapter = (DragAdapter) adapter;
		} else {

			// to avoid lots of null checks where the adapter is used
			dragAdapter = new NoOpDragAdapter(this);
		}
	}

	public void setDragging(boolean dragging) {
		// Listeners hear only real changes, not repeated sets of the same value.
		if (this.dragging != dragging) {
			this.dragging = dragging;
			if (dragListenerRef != null) {
				com.b3b.file.commander.pro.ui.widget.OnDragListener listener = dragListenerRef.get();
				if (listener != null) {
					listener.onDraggingChanged(dragging);
				}
			}
		}
	}

	public void setOnDragListener(com.b3b.file.commander.pro.ui.widget.OnDragListener listener) {
		dragListenerRef = new WeakReference<>(listener);
	}
}

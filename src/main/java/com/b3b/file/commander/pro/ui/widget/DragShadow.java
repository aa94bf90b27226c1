/*
 * Shows a snapshot of a list row in its own overlay window added through the WindowManager, and
 * moves that window as the finger moves. show captures the row's bitmap and window location, move
 * changes only the window's position, and hide removes the window. The shown flag guards each
 * WindowManager call here, so show hides any previous window before adding itself again.
 */
package com.b3b.file.commander.pro.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.b3b.file.commander.pro.Colors;

/**
 * A {@code WindowManager} overlay window used to create a visual effect that
 * makes the dragged item appear to move with the user's finger.
 */
public class DragShadow extends ImageView {

	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private boolean shown = false;
	private int[] windowLocation = new int[2];
	/**
	 * Row's top within its parent plus half its height. For a row at window y 300, getY 100 and
	 * height 80, the offset is 140; a touch at y 140 places the shadow at 300, over the row.
	 */
	private int touchOffset;

	private int backgroundColor;

	public DragShadow(Context context) {
		super(context);
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		initLayoutParams();
		backgroundColor = getResources().getColor(Colors.drag_background);
	}

	private void initLayoutParams() {

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable or touchable, so touches keep reaching the list underneath; the layout
		// flags allow placement anywhere on screen.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 0;
	}

	private void updatePosition(int y) {

		layoutParams.x = windowLocation[0];
		layoutParams.y = windowLocation[1] + y - touchOffset;
	}

	private void setBitmap(View view) {

		int width = view.getWidth();
		int height = view.getHeight();

		// Bitmap matches the row's current size; createBitmap throws if the row has zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
		
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		view.draw(canvas);
		
		setImageBitmap(bitmap);
		setBackgroundColor(backgroundColor);
	}

	public void hide() {

		if (shown) {
			windowManager.removeView(this);
			shown = false;
		}
	}

	public void move(int y) {

		if (shown) {
			updatePosition(y);
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	public void show(int y, View view) {

		if (shown) {
			// Removing first keeps the window from being added twice.
			hide();
		}

		view.getLocationInWindow(windowLocation);
		touchOffset = (int) view.getY() + view.getHeight() / 2;

		setBitmap(view);
		updatePosition(y);
		windowManager.addView(this, layoutParams);
		shown = true;
	}
}

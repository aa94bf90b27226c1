/*
 * Attaches zoom and pan to an ImageView. The constructor switches the view to matrix scaling and
 * registers as its touch and layout listener. Each touch event goes to the scale detector, then
 * the gesture detector, then the drag handling. Pinches change suppMatrix directly, while double
 * taps and a release below MIN_SCALE animate through a posted ZoomRunnable, and flings run a
 * posted FlingRunnable. Every direct change ends in checkAndDisplayMatrix, which keeps the image
 * inside the view and pushes base times supp to the view. update resets both matrices whenever the
 * drawable or the view size changes.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Zoom and pan for an ImageView. The base matrix fits the drawable into the view, centred; the
 * supp matrix holds the user's zoom and pan; the view shows base x supp.
 */
public class PhotoAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener,
        View.OnLayoutChangeListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Scales are relative to the fitted size, so 1 means the whole image fits the view.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    /**
     * Holds only the user's zoom and pan; update resets it to identity.
     */
    final Matrix suppMatrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by getScale so each read does not allocate.
     */
    private final float[] values = new float[9];

    /**
     * Held weakly, so every method first checks the view is still there and returns quietly if
     * not.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener = null;
    /**
     * Kept so that the next ACTION_DOWN can stop a fling that is still running.
     */
    private FlingRunnable flingRunnable = null;
    /**
     * Position of the previous touch event; ACTION_MOVE pans by the difference from it.
     */
    private float lastX;
    private float lastY;

    public PhotoAttacher(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * The drawable's rectangle on screen, or null without a drawable.
     */
    public RectF getDisplayRect() {
        ImageView imageView = getImageView();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The same RectF is returned on every call, so a caller holding it sees it change on the
        // next call.
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // suppMatrix only gets translations and scales with equal x and y factors here, so the x
        // scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image from leaving the view's edges, then shows it.
     */
    public void checkAndDisplayMatrix() {
        ImageView imageView = getImageView();
        RectF rect = getDisplayRect();
        if (imageView == null || rect == null) {
            return;
        }
        // For a 600 px wide image in a 1000 px view at left 0, edgeDelta returns 200, which moves
        // it to 200..800.
        suppMatrix.postTranslate(edgeDelta(rect.left, rect.right, imageView.getWidth()),
                edgeDelta(rect.top, rect.bottom, imageView.getHeight()));
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Centres an image side smaller than the view, else closes a gap at either edge.
     */
    private static float edgeDelta(float start, float end, int viewSize) {
        // For a 1500 px image spanning 50..1550 in a 1000 px view, the next branch returns -50,
        // and for -600..900 the one after returns 100.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private Matrix getDrawMatrix() {
        // Base is applied first and supp second, so supp's translations and focal points are in
        // view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Fits the drawable into the view again and drops the user's zoom and pan.
     */
    public void update() {
        ImageView imageView = getImageView();
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        // Before the first layout the width is 0 and base stays identity; onLayoutChange calls
        // update again once the view has a size.
        if (drawable != null && imageView.getWidth() > 0) {
            // For example, a 2000x1000 drawable in a 1000x1000 view scales by 0.5 to 1000x500 and
            // is offset 250 px down.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    private void zoomTo(float scale, float focalX, float focalY) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            // ZoomRunnable gets the current and target scale and runs on the view's thread.
            imageView.post(new ZoomRunnable(this, getScale(), scale, focalX, focalY));
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in size resets the zoom; a view that only moves keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (flingRunnable != null) {
                    flingRunnable.cancelFling();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with more than one finger down.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    checkAndDisplayMatrix();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A pinch may go down to half of MIN_SCALE; releasing the finger animates back to
                // 1 around the image's centre.
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
                    }
                }
                break;
        }
        // These are stored for every event, including ACTION_DOWN, so the first move's delta
        // starts at the touch point.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        RectF rect = getDisplayRect();
        if (photoTapListener != null && rect != null && rect.contains(event.getX(), event.getY())) {
            // The tap is reported as a fraction of the image: with the image at 100..500, a tap at
            // x 300 gives 0.5.
            photoTapListener.onPhotoTap(getImageView(), (event.getX() - rect.left) / rect.width(),
                    (event.getY() - rect.top) / rect.height());
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Toggles the zoom: below 2 it goes to 2, and at 2 or more it goes back to 1.
        zoomTo(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            flingRunnable = new FlingRunnable(this, imageView.getContext());
            // The velocities are negated and truncated to int before FlingRunnable gets them.
            flingRunnable.startFling(imageView.getWidth(), imageView.getHeight(), (int) -velocityX, (int) -velocityY);
            imageView.post(flingRunnable);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float scale = getScale();
        // Zooming in is allowed below MAX_SCALE and zooming out above half of MIN_SCALE, checked
        // before the factor is applied, so 2.9 times 1.2 can reach 3.48.
        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE / 2 || factor > 1f)) {
            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkAndDisplayMatrix();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}

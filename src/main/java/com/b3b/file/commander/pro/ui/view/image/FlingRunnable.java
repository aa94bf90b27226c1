/*
 * Animates a fling of a zoomed image. startFling turns the attacher's displayed rectangle into
 * scroll coordinates and starts the scroller. run, posted each animation frame, shifts the
 * attacher's suppMatrix by that frame's scroll delta and redisplays it. cancelFling stops the
 * scroller, so the next run finds no offset and stops reposting.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

class FlingRunnable implements Runnable {

    final PhotoAttacher attacher;
    private final Scroller scroller;
    /**
     * Scroller position from the previous frame; run translates the matrix by the change from it.
     */
    private int lastX;
    private int lastY;

    public FlingRunnable(PhotoAttacher attacher, Context context) {
        this.attacher = attacher;
        scroller = Scroller.create(context);
    }

    public void cancelFling() {
        scroller.forceFinished(true);
    }

    public void startFling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        RectF rect = attacher.getDisplayRect();
        if (rect == null) {
            return;
        }

        // Scroll position is the negated left edge: with rect.left -200 and width 1500 in a
        // 1000-wide view, startX is 200 and the range is 0 to 500.
        int startX = Math.round(-rect.left);
        int minX, maxX, minY, maxY;

        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            // The image fits the view on this axis, so the range collapses to the start and the
            // fling cannot move along it.
            minX = maxX = startX;
        }

        int startY = Math.round(-rect.top);
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }

        lastX = startX;
        lastY = startY;

        if (startX != maxX || startY != maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        ImageView imageView = attacher.getImageView();
        if (imageView == null) {
            return;
        }

        if (scroller.computeScrollOffset()) {

            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The offset is last minus new because scroll position grows as the image moves left:
            // moving from 200 to 230 shifts the matrix by -30.
            attacher.suppMatrix.postTranslate(lastX - newX, lastY - newY);
            attacher.checkAndDisplayMatrix();

            lastX = newX;
            lastY = newY;

            ViewCompat.postOnAnimation(imageView, this);
        }
    }
}

/*
 * Implements the Scroller operations by passing each call unchanged to a platform OverScroller,
 * which computes the fling motion, bounds and overscroll.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.content.Context;
import android.widget.OverScroller;

class OverScrollerFlinger extends Scroller {

    /**
     * Created once per instance; every position query reads from this one scroller.
     */
    private OverScroller scroller;

    public OverScrollerFlinger(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    /**
     * True while the animation runs; each call advances the current X and Y that the getters
     * return.
     */
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

}

/*
 * An abstract scroller whose create factory always returns an OverScrollerFlinger, so callers rely
 * only on these five methods and never name the class behind them.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.content.Context;

/**
 * What FlingRunnable needs of a scroller.
 */
abstract class Scroller {

    public static Scroller create(Context context) {
        return new OverScrollerFlinger(context);
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();
}

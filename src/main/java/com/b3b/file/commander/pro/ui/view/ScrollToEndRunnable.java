/*
 * Posted by BreadListView.set after the buttons are replaced; run moves the scroller to its right
 * edge.
 */
package com.b3b.file.commander.pro.ui.view;

import android.view.View;

/**
 * Scrolls the breadcrumb so its last button shows, once the buttons are laid out.
 */
class ScrollToEndRunnable implements Runnable {

    final BreadListView view;

    ScrollToEndRunnable(BreadListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.fullScroll(View.FOCUS_RIGHT);
    }
}

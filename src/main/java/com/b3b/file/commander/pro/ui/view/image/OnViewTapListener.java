/*
 * Single-method callback receiving a view and x, y float coordinates.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}

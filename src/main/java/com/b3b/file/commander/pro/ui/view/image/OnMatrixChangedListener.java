/*
 * Single-method callback interface receiving a RectF, named for matrix changes.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}

/*
 * Single-method callback receiving a view and two float tap coordinates.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}

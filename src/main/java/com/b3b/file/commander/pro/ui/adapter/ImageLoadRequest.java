/*
 * Carries one page's image path and a weak reference to its view into LoadImageTask, which fills
 * bitmap in the background.
 */
package com.b3b.file.commander.pro.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;

class ImageLoadRequest {
    WeakReference<View> viewReference;
    String path;
    Bitmap bitmap;

    final ImagePagerAdapter adapter;

    public ImageLoadRequest(ImagePagerAdapter adapter, View view, String path) {
        this.adapter = adapter;
        viewReference = new WeakReference<>(view);
        this.path = path;
    }
}

package com.b3b.file.commander.pro.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;

class ImageLoadRequest {
    WeakReference imageViewReference;
    String path;
    Bitmap bitmap;

    final ImagePagerAdapter adapter;

    public ImageLoadRequest(ImagePagerAdapter adapter, View view, String path) {
        this.adapter = adapter;
        imageViewReference = new WeakReference(view);
        this.path = path;
    }
}

/*
 * Forwards taps on a page's photo to the adapter's item click listener, reading that field at tap
 * time so a listener set later still takes effect and a null one is ignored.
 */
package com.b3b.file.commander.pro.ui.adapter;

import android.view.View;

import com.b3b.file.commander.pro.ui.view.image.OnPhotoTapListener;

/**
 * Listener for tap on each ViewPager's item
 */
class ImageTapListener implements OnPhotoTapListener {

    final ImagePagerAdapter adapter;

    ImageTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onClick(view);
        }
    }

}

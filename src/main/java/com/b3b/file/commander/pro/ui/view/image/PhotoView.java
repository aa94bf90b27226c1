/*
 * An ImageView that builds its PhotoAttacher after the superclass constructor and calls update
 * after each new drawable, so a new image always starts fitted and unzoomed. Tap listeners pass
 * straight through to the attacher.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that zooms and pans its image through a PhotoAttacher.
 */
public class PhotoView extends ImageView {

    private final PhotoAttacher attacher;

    public PhotoView(Context context) {
        // Delegates with null attributes, so code-built views get the same attacher.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The superclass stores the drawable first, so update reads the new one.
        super.setImageDrawable(drawable);
        // null while the superclass constructor sets an image from the layout
        if (attacher != null) {
            attacher.update();
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}

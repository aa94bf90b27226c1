/*
 * Animates a zoom toward a target scale about a focal point. Each animation frame multiplies the
 * attacher's suppMatrix by a fixed factor and reposts until the target is passed, then corrects
 * exactly onto it.
 */
package com.b3b.file.commander.pro.ui.view.image;

import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

class ZoomRunnable implements Runnable {

	final PhotoAttacher attacher;
	private final float targetScale;
	private final float focalX, focalY;
	private final float scaleStep;

	public ZoomRunnable(PhotoAttacher attacher, float currentScale, float targetScale, float focalX, float focalY) {
		this.attacher = attacher;
		this.targetScale = targetScale;
		this.focalX = focalX;
		this.focalY = focalY;

		// Zooming in grows 7% per frame and zooming out shrinks 7%; equal scales take the
		// shrinking branch.
		if (currentScale < targetScale) {
			scaleStep = 1.07f;
		} else {
			scaleStep = 0.93f;
		}
	}

	@Override
	public void run() {
		ImageView imageView = attacher.getImageView();

		if (null == imageView) {
			return;
		}

		attacher.suppMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
		attacher.checkAndDisplayMatrix();

		float currentScale = attacher.getScale();

		if ((scaleStep > 1f && currentScale < targetScale) || (scaleStep < 1f && targetScale < currentScale)) {
			ViewCompat.postOnAnimation(imageView, this);
		} else {
			// We've scaled past the target scale, so set the scale to
			// the target
			float deltaScale = targetScale / currentScale;
			attacher.suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
			attacher.checkAndDisplayMatrix();
		}
	}
}

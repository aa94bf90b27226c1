/*
 * Runnable posted by FileListAdapter that hands a loaded bitmap, or null after a failed load, to
 * applyThumbnail for its path.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.graphics.Bitmap;

class ThumbnailTask implements Runnable {

	private final Bitmap bitmap;
	private final String path;
	final FileListAdapter adapter;

	ThumbnailTask(FileListAdapter adapter, Bitmap bitmap,
			String path) {
		this.adapter = adapter;
		this.bitmap = bitmap;
		this.path = path;
	}

	@Override
	public void run() {
		adapter.applyThumbnail(bitmap, path);
	}
}

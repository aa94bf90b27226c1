/*
 * Caches an item view's children, plus the path and file type it was last bound to.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	String path;
	TextView nameView;
	TextView sizeView;
	TextView dateView;
	ImageView thumbnailView;
	ImageView iconView;
	View detailLayout;
	int iconType;

}

/*
 * Holds a bookmark row's four widgets so BookmarkAdapter looks them up once per inflated row
 * rather than on every bind.
 */
package com.b3b.file.commander.pro.ui.bookmark;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarkViewHolder {

	final BookmarkAdapter adapter;

	ImageView iconView;

	TextView nameView;

	TextView pathView;

	ImageView grabberView;

	BookmarkViewHolder(BookmarkAdapter adapter) {
		this.adapter = adapter;
	}

}

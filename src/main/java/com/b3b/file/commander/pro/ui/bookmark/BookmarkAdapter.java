/*
 * Supplies the rows of the draggable bookmark list. getView inflates list_item_bookmark only when
 * no recycled row is offered, and stores the row's widgets in a BookmarkViewHolder tag. bindView
 * then fills that holder with the name, an optional path, an icon chosen by bookmark type, and a
 * grabber handle. Only bookmarks whose isRegular is true get a grabber, can be dragged, and are
 * returned by getRegularBookmarks; BookmarkFragment persists that list after a drag reset.
 */
package com.b3b.file.commander.pro.ui.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b3b.file.commander.pro.DrawableRes;
import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.model.Bookmark;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.ui.widget.DragArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends DragArrayAdapter {

	private LayoutInflater inflater;

	/**
	 * Read once in the constructor. Every icon choice tests it against 1 and otherwise falls back
	 * to the _light drawable, so a theme change shows only in a newly built adapter.
	 */
	private int themeMode = 0;

	public BookmarkAdapter(Context context, int resource) {
		super(context, resource);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		themeMode = AppSettings.getInstance().getTheme();
	}

	/**
	 * Requires convertView to carry the BookmarkViewHolder tag that getView sets on inflation.
	 */
	private void bindView(int position, View convertView) {
		Bookmark bookmark = (Bookmark) getItem(position);
		BookmarkViewHolder holder = (BookmarkViewHolder) convertView.getTag();
		holder.nameView.setText(bookmark.getName());
		// TextUtils.isEmpty also covers a null path. Rows are recycled, so both branches set
		// visibility explicitly; otherwise a reused row could keep a hidden or shown state from
		// another bookmark.
		if (TextUtils.isEmpty(bookmark.getPath())) {
			holder.pathView.setVisibility(View.GONE);
		} else {
			holder.pathView.setVisibility(View.VISIBLE);
			holder.pathView.setText(bookmark.getPath());
		}
		// item types: 10 home, 40 search result, 999 "add bookmark" entry
		switch (bookmark.getType()) {
		case 10:
			holder.iconView.setImageResource((themeMode == 1) ? DrawableRes.ic_action_home : DrawableRes.ic_action_home_light);
			break;
		case 40:
			holder.iconView.setImageResource(DrawableRes.ic_action_search);
			break;
		case 999:
			holder.iconView.setImageResource((themeMode == 1) ? DrawableRes.ic_action_new : DrawableRes.ic_action_new_light);
			break;
		// Every type other than 10, 40 and 999 gets the folder icon.
		default:
			holder.iconView.setImageResource((themeMode == 1) ? DrawableRes.ic_action_folder : DrawableRes.ic_action_folder_light);
			break;
		}
		// This matches canDrag, so the handle appears only on rows that can actually be dragged.
		holder.grabberView.setVisibility(bookmark.isRegular() ? View.VISIBLE : View.GONE);
		holder.grabberView.setImageResource((themeMode == 1) ? DrawableRes.ic_grabber : DrawableRes.ic_grabber_light);
	}

	/**
	 * Keeps adapter order, so after a drag the returned list reflects the new arrangement. Items
	 * whose isRegular is false are skipped.
	 */
	public List<Bookmark> getRegularBookmarks() {
		int count = getCount();
		List<Bookmark> bookmarks = new ArrayList<>(count);
		for (int i = 0; i < count; ++i) {
			Bookmark bookmark = (Bookmark) getItem(i);
			if (bookmark.isRegular()) {
				bookmarks.add(bookmark);
			}
		}
		return bookmarks;
	}

	/**
	 * A null item, for example at a position outside the data, is treated as not draggable.
	 */
	@Override
	public boolean canDrag(int position) {
		Bookmark bookmark = (Bookmark) getItem(position);
		return (bookmark != null && bookmark.isRegular());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(Layout.list_item_bookmark, null);
			BookmarkViewHolder holder = new BookmarkViewHolder(this);
			holder.nameView = (TextView) v.findViewById(Id.name_text);
			holder.pathView = (TextView) v.findViewById(Id.path_text);
			holder.iconView = (ImageView) v.findViewById(Id.icon_image);
			holder.grabberView = (ImageView) v.findViewById(Id.grabber_image);
			v.setTag(holder);
		}
		// The row being dragged is made INVISIBLE rather than GONE, so it keeps its height and
		// leaves a gap in the list. It is not bound while hidden.
		if (isDragPosition(position)) {
			v.setVisibility(View.INVISIBLE);
		} else {
			v.setVisibility(View.VISIBLE);
			bindView(position, v);
		}
		return v;
	}

}

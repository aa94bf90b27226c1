/*
 * Adapts a list of File items to list rows or grid cells, binding each view through a ViewHolder
 * and loading thumbnails in the background. bindView records which view shows each path, then
 * shows the folder icon or a cached thumbnail, or requests one. A request puts a placeholder in
 * the BitmapCache and enqueues the path on the ThumbnailLoader. shouldLoad answers false for paths
 * no view is bound to. onThumbnailReady caches the bitmap or an error placeholder, then posts a
 * ThumbnailTask so applyThumbnail updates the view on the handler's looper. findViewByPath checks
 * the holder's current path, so a recycled view now showing another file is not overwritten.
 * Disabling thumbnails or clearing the list empties both the queue and the cache.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.b3b.file.commander.pro.Dimen;
import com.b3b.file.commander.pro.DrawableRes;
import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.ViewSettings;
import com.b3b.file.commander.pro.service.ThumbnailListener;
import com.b3b.file.commander.pro.service.ThumbnailLoader;
import com.b3b.file.commander.pro.util.BitmapCache;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.WeakHashMap;

public class FileListAdapter extends ArrayAdapter implements ThumbnailListener
{
	private final Handler handler;

	private final BitmapCache thumbnailCache;
	/**
	 * Holds the last view bound for each path. findViewByPath rejects an entry whose view has
	 * since been rebound to another path.
	 */
	private final WeakHashMap<String, View> viewsByPath;
	private ThumbnailLoader thumbnailLoader;

	private DateFormat dateFormat;
	private DateFormat timeFormat;
	// 1 for grid, 0 for list
	private int viewMode;
	private LayoutInflater inflater;
	private ViewSettings settings = new ViewSettings();

	/**
	 * Constructs a new instance.
	 * 
	 * @param context
	 *            The current context.
	 * @param view
	 *            The list or grid that shows the files.
	 * @param inflater
	 *            The inflater for the item views.
	 */
	public FileListAdapter(Context context, AbsListView view,
			LayoutInflater inflater) {
		// getView is overridden and inflates its own layouts, so the base class never builds views
		// from this id.
		super(context, Id.file_name_text);

		// A Handler created here posts to the looper of the constructing thread, where
		// applyThumbnail then runs.
		handler = new Handler();
		thumbnailCache = new BitmapCache(150);
		viewsByPath = new WeakHashMap<>();
		dateFormat = android.text.format.DateFormat.getDateFormat(context);
		timeFormat = android.text.format.DateFormat.getTimeFormat(context);

		// A GridView gives 1; any other AbsListView gives 0.
		viewMode = view instanceof GridView ? 1 : 0;

		this.inflater = inflater;

		int thumbSize = context.getResources().getDimensionPixelSize(
				Dimen.file_thumbnail);
		// Thumbnails are requested square at the file_thumbnail dimension, with this adapter as
		// the listener.
		thumbnailLoader = new ThumbnailLoader(context, thumbSize, thumbSize,
				this);
	}

	/**
	 * Folders always show their full name. Files show it only when extensions are shown;
	 * otherwise they show the base name from FileUtils.
	 */
	private String getDisplayName(final File file, boolean isDirectory) {
		if (isDirectory) {
			return file.getName();
		}

		if (settings.isShowExtension()) {
			return file.getName();
		}

		return FileUtils.getBaseName(file);
	}

	private void bindView(int index, View view) {
		// The path is stored in the map and the holder before the thumbnail is requested, so a
		// result arriving later can be matched to this view. The name's alpha is reset because
		// grid mode fades it to 0 when a thumbnail shows, and recycled views keep that.
		ViewHolder holder = (ViewHolder) view.getTag();
		File file = (File) getItem(index);
		String path = file.getAbsolutePath();
		int iconType = FileUtils.getFileType(file);
		boolean isFolder = iconType == 1;
		boolean hidden = file.isHidden();
		viewsByPath.put(path, view);
		holder.path = path;
		holder.iconType = iconType;

		holder.nameView.setText(getDisplayName(file, isFolder));
		holder.nameView.requestLayout();
		holder.nameView.invalidate();
		holder.nameView.setAlpha(1.0f);

		// Layouts without a detail_layout leave this null, and size and date are then never set.
		if (null != holder.detailLayout) {
			holder.detailLayout
					.setVisibility(settings.isShowDetail() ? View.VISIBLE
							: View.GONE);

			if (settings.isShowDetail()) {
				holder.sizeView.setText(getSizeText(file, isFolder));
				holder.dateView.setText(getModifiedText(file));
			}
		}
		loadThumbnail(holder, path, iconType, hidden);
	}

	void applyThumbnail(final Bitmap thumbnail,
			final String path) {
		// A null view means no view currently shows this path. The bitmap is then only kept in the
		// cache from onThumbnailReady.
		final View view = findViewByPath(path);

		if (null != view) {
			final ViewHolder holder = (ViewHolder) view.getTag();

			if (null != holder) {
				showThumbnail(holder, thumbnail, true);
			}
		}
	}

	private void showThumbnail(ViewHolder holder, Bitmap thumbnail,
			boolean animate) {
		// A bitmap goes into thumbnailView, except for type 70, whose bitmap goes into iconView. A
		// null bitmap shows the type's icon. For example, type 30 with a bitmap uses
		// thumbnailView, and type 70 with a bitmap uses iconView.
		boolean showIcon = thumbnail == null
				|| holder.iconType == 70;
		ImageView imageView;

		if (showIcon) {
			imageView = holder.iconView;
		} else {
			imageView = holder.thumbnailView;
		}

		if (thumbnail != null) {
			imageView.setImageBitmap(thumbnail);

			if (animate) {
				// Fade in
				float currentAlpha = holder.thumbnailView.getAlpha();
				imageView.setAlpha(0.0f);
				imageView.animate()
						.alpha(currentAlpha)
						.setDuration(300)
						.start();
			}
		} else {
			imageView.setImageResource(FileUtils.getIconForType(holder.iconType));
		}

		// In grid mode, a shown thumbnail hides the file name, fading it when the bitmap has just
		// arrived.
		if (!showIcon && viewMode == 1) {
			if (animate) {
				holder.nameView.setAlpha(1.0f);
				holder.nameView.animate().alpha(0.0f).setDuration(300).start();
			} else {
				holder.nameView.setAlpha(0.0f);
			}
		}
	}

	private void loadThumbnail(ViewHolder holder, String path, int iconType,
			boolean hidden) {
		// Hidden files are drawn at half opacity. Both images are then cleared so a recycled view
		// never shows the previous file's picture.
		if (hidden) {
			holder.iconView.setAlpha(0.5f);
			holder.thumbnailView.setAlpha(0.5f);
		} else {
			holder.iconView.setAlpha(1.0f);
			holder.thumbnailView.setAlpha(1.0f);
		}

		holder.iconView.setImageDrawable(null);
		holder.thumbnailView.setImageDrawable(null);

		// Show generic folder icon here.
		if (iconType == 1) {
			holder.iconView.setImageResource(DrawableRes.file_folder);
			return;
		}

		// If the thumbnail was just requested, leave the views empty until it
		// arrives.
		if (requestThumbnail(path, iconType)) {
			return;
		}

		Bitmap thumbnail = null;

        // With thumbnails off or no cache entry, the bitmap stays null and the type icon is shown.
        // An error placeholder is treated the same way.
        if (settings.isShowThumbnail() && thumbnailCache.contains(path)) {
            // If the thumbnail is in the cache or an error placeholder then show that
            if (thumbnailCache.hasRealBitmap(path)) {
                thumbnail = thumbnailCache.get(path);
            } else if (!thumbnailCache.isErrorPlaceholder(path)) {
                // Otherwise it just has a placeholder, so wait for the thumbnail to be
                // loaded in.
                return;
            }
        }

		showThumbnail(holder, thumbnail, false);
	}

	private boolean requestThumbnail(String path, int iconType) {
		boolean show;

		// Only types 30, 40 and 70 are requested, and only while the cache has no entry of any
		// kind for the path. The placeholder stops a rebind from enqueueing the same path again.
		if (settings.isShowThumbnail() && !thumbnailCache.contains(path)
				&& (iconType == 30
						|| iconType == 40
						|| iconType == 70)) {
			show = true;
			thumbnailCache.putPlaceholder(path);
			thumbnailLoader.enqueue(path);
		} else {
			show = false;
		}

		return show;
	}

	private View findViewByPath(String path) {
		View view = viewsByPath.get(path);

		// Views enter the map only through bindView, and getView gives each one a ViewHolder tag
		// first.
		if (view == null
				|| !((ViewHolder) view.getTag()).path.equals(path)) {
			return null;
		}

		return view;
	}

	private String getModifiedText(File file) {
		long lastModified = file.lastModified();

		// File.lastModified returns 0 when the time is unknown or the file is gone, which shows
		// the unknown text.
		if (lastModified > 0) {
			Date date = new Date(lastModified);
			return dateFormat.format(date) + "  "
					+ timeFormat.format(date);
		}

		return getContext().getString(StringRes.unknown);
	}

	private String getSizeText(File file, boolean isDirectory) {
		if (isDirectory) {
			// Folders show an empty size.
			return "";
		}

		return FileUtils.formatSize(file.length());
	}

    public void removeMissingFiles() {
        // The snapshot keeps iteration stable while removeFile shrinks the adapter.
        File[] files = getFiles();
        for (File file : files) {
            if (!file.exists()) {
                removeFile(file);
            }
        }
    }

    @Override
	public void onThumbnailReady(Bitmap thumbnail, String path) {
		// Results arriving after thumbnails were turned off are dropped. A null bitmap is cached
		// as an error placeholder, so the path is not requested again and its icon is shown.
		if (settings.isShowThumbnail()) {
			if (thumbnail != null) {
				thumbnailCache.put(path, thumbnail);
			} else {
				thumbnailCache.putErrorPlaceholder(path);
			}
			// Views are touched only in the posted task, on the handler's looper.
			handler.post(new ThumbnailTask(this, thumbnail, path));
		}
	}

	/**
	 * Refreshes the date and time formats and the list-or-grid choice for a new host view. getView
	 * uses the new mode only when it inflates a fresh view.
	 */
	public void reconfigure(AbsListView view, LayoutInflater inflater) {
		dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
		timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
		viewMode = view instanceof GridView ? 1 : 0;
		this.inflater = inflater;
	}

	/**
	 * Turning thumbnails off drops queued loads and cached thumbnails. Rows are rebound either
	 * way.
	 */
	public void setSettings(ViewSettings newSettings) {
		settings = newSettings;

		if (!newSettings.isShowThumbnail()) {
			thumbnailLoader.clearQueue();
			thumbnailCache.clearCache();
		}
		notifyDataSetChanged();
	}

	public void removeFile(File file) {
		super.remove(file);
		final String path = file.getAbsolutePath();
        // Dropping the cache entry lets the thumbnail be requested again if the file is added
        // back.
        if (thumbnailCache.contains(path)) {
            thumbnailCache.remove(path);
        }
	}

	public void setShowThumbnail(boolean show) {
		// Does nothing when the value is unchanged, so no rebinding happens.
		if (settings.isShowThumbnail() != show) {
			settings.setShowThumbnail(show);
			if (!settings.isShowThumbnail()) {
				thumbnailLoader.clearQueue();
				thumbnailCache.clearCache();
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean shouldLoad(String path) {
		// With no view bound to the path, its placeholder is removed so a later bind can request
		// it again.
		if (findViewByPath(path) == null) {
			thumbnailCache.remove(path);
			return false;
		}

		return true;
	}

	public void setThumbnailsEnabled(boolean enabled) {
		thumbnailLoader.setDelay(enabled);
	}

	public File[] getFiles() {
		// Files are returned in adapter order.
		final File[] files = new File[getCount()];
		for (int index = 0; index < files.length; ++index) {
			files[index] = (File) getItem(index);
		}
		return files;
	}

	@Override
	public void clear() {
		super.clear();
		// Besides the items, clear empties the load queue, the cache and the path-to-view map.
		thumbnailLoader.clearQueue();
		thumbnailCache.clearCache();
		viewsByPath.clear();
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			int res;
			// The layout is chosen only at inflation time, and the holder caches the child lookups
			// for reuse.
			if (viewMode == 1) {
				res = Layout.grid_item_file;
			} else {
				res = Layout.list_item_file;
			}
			// Inflating without a parent means the layout's root layout parameters are not
			// applied.
			view = inflater.inflate(res, null);
			final ViewHolder holder = new ViewHolder();
			holder.detailLayout = view.findViewById(Id.detail_layout);
			holder.nameView = (TextView) view
					.findViewById(Id.file_name_text);
			holder.sizeView = (TextView) view
					.findViewById(Id.file_size_text);
			holder.dateView = (TextView) view
					.findViewById(Id.file_date_text);
			holder.iconView = (ImageView) view.findViewById(Id.icon_image);
			holder.thumbnailView = (ImageView) view
					.findViewById(Id.thumbnail_image);
			view.setTag(holder);
		}

		// Only positions inside the current item count are bound.
		if (index < getCount()) {
			bindView(index, view);
		}

		return view;
	}
	
	@Override
	public void remove(Object object) {
		// Removal goes through removeFile so the file's cache entry is dropped too.
		removeFile((File) object);
	}
}

/*
 * Lists the stored bookmarks in a DragListView through BookmarkAdapter, adding a synthetic home
 * entry at the top when the home-button setting is off and an "add bookmark" entry at the end. A
 * tap navigates through the host's NavigationListener or opens the bookmark dialog. A long press
 * on a regular bookmark opens a rename/delete chooser, whose choice comes back through
 * onDialogChoice. When a drag is reset, the regular bookmarks are saved in their new order.
 * reloadBookmarks is the single path that rebuilds the list; it runs after a save, a delete or a
 * change to the home setting, and it needs onCreate's synthetic items and onCreateView's adapter
 * and list to exist first.
 */
package com.b3b.file.commander.pro.ui.bookmark;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.grlmlication.Edition;
import com.b3b.file.commander.pro.model.Bookmark;
import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.service.RecordStore;
import com.b3b.file.commander.pro.ui.dialog.BookmarkDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.BookmarkListener;
import com.b3b.file.commander.pro.ui.dialog.ConfirmDialogBuilder;
import com.b3b.file.commander.pro.ui.dialog.DialogResultListener;
import com.b3b.file.commander.pro.ui.filelist.NavigationListener;
import com.b3b.file.commander.pro.ui.widget.DragListView;
import com.b3b.file.commander.pro.ui.widget.OnDragListener;
import com.b3b.file.commander.pro.ui.widget.OnDragResetListener;

import java.util.List;

public class BookmarkFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogResultListener,
		BookmarkListener, OnDragResetListener, OnDragListener {

	/**
	 * Synthetic entry of type 10, built in onCreate and never stored in RecordStore.
	 */
	private Bookmark homeItem;

	/**
	 * Synthetic entry of type 999; tapping it opens the new-bookmark dialog.
	 */
	private Bookmark addItem;

	private DragListView listView;

	private BookmarkAdapter adapter;

	private FileSelection currentLocation;

	private NavigationListener actionsListener = null;

	private EditModeListener editModeListener = null;

	/**
	 * Mirrors AppSettings.isShowHomeButton. While it is true, the home entry is left out of the
	 * list.
	 */
	private boolean showHomeButton = false;

	/**
	 * The chooser carries the list position in its params so onDialogChoice can find the bookmark
	 * again. The item order here, rename then delete, must match cases 0 and 1 there.
	 */
	private void showOperationDialog(int position) {
		ConfirmDialogBuilder dlgBuilder = new ConfirmDialogBuilder();
		Bundle params = new Bundle();
		params.putInt("position", position);
		dlgBuilder.setParams(params);
		String[] items = new String[] { getString(StringRes.rename), getString(StringRes.delete), };
		dlgBuilder.setItems(items);
		dlgBuilder.setCancelable(true);
		// Makes this fragment the chooser's target. onDialogChoice recognises the choice by the
		// "operation_select" tag, so the tag used in show must stay the same.
		dlgBuilder.setTarget(this, 0);
		dlgBuilder.build().show(getFragmentManager(), "operation_select");
	}

	private void deleteBookmark(Bookmark bookmark) {
		RecordStore.getInstance().removeBookmark(bookmark);
		reloadBookmarks();
	}

	/**
	 * The order of adds is home (when not shown elsewhere), the stored bookmarks, then the add
	 * entry. In the free edition the add entry appears only below 5 stored bookmarks: 4 shows it,
	 * 5 hides it. Other editions always show it. invalidateViews makes visible rows rebind.
	 */
	private void reloadBookmarks() {
		adapter.clear();
		List<Bookmark> bookmarks = RecordStore.getInstance().getBookmarks();
		if (!showHomeButton) {
			adapter.add(homeItem);
		}
		for (Bookmark bookmark : bookmarks) {
			adapter.add(bookmark);
		}
		if (bookmarks.size() < 5 || !Edition.getInstance().isFreeEdition()) {
			adapter.add(addItem);
		}
		adapter.notifyDataSetChanged();
		listView.invalidateViews();
	}

	private void showBookmarkDialog(Bookmark bookmark) {
		BookmarkDialogFragment dialog = BookmarkDialogFragment.newInstance(bookmark);
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "BookmarkDialogFragment");
	}

	/**
	 * Removes a chooser left in the fragment manager under the "operation_select" tag.
	 * commitAllowingStateLoss lets the removal go through even after the activity's state has been
	 * saved.
	 */
	private void dismissOperationDialog() {
		Fragment fragment = getFragmentManager().findFragmentByTag("operation_select");
		if (fragment != null) {
			getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}

	private void showNewBookmarkDialog() {
		// Uses the location passed to setLocation.
		Bookmark bookmark = Bookmark.fromSelection(currentLocation);
		showBookmarkDialog(bookmark);
	}

	/**
	 * Rebuilds only when the setting actually changed since the last check.
	 */
	public void updateHomeVisibility() {
		boolean homeVisible = AppSettings.getInstance().isShowHomeButton();
		if (showHomeButton != homeVisible) {
			showHomeButton = homeVisible;
			reloadBookmarks();
		}
	}

	@Override
	public void onBookmarkSaved(Bookmark bookmark) {
		reloadBookmarks();
	}

	public void setLocation(FileSelection location) {
		currentLocation = location;
	}

	@Override
	public void onResult(String dialogTag, Bundle result) {
	}

	@Override
	public void onDialogChoice(String dialogTag, Bundle params, int result, boolean isChecked) {
		if (dialogTag.equals("operation_select")) {
			int position = params.getInt("position");
			Bookmark bookmark = (Bookmark) adapter.getItem(position);
			if (bookmark != null && bookmark.isRegular()) {
				switch (result) {
				case 0:
					showBookmarkDialog(bookmark);
					break;
				case 1:
					deleteBookmark(bookmark);
					break;
				}
			}
		}
	}

	@Override
	public void onDraggingChanged(boolean dragging) {
		// Never null here, because onAttach always installs either the activity or a no-op
		// listener.
		editModeListener.onEditModeChanged(dragging);
	}

	@Override
	public void onReset() {
		// Writes only the regular bookmarks, in current adapter order, so a finished drag becomes
		// the stored order.
		List<Bookmark> bookmarks = adapter.getRegularBookmarks();
		RecordStore.getInstance().saveBookmarks(bookmarks);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both listeners get a no-op fallback, so later calls need no null checks when the host
		// implements neither interface.
		if (activity instanceof NavigationListener) {
			actionsListener = (NavigationListener) activity;
		} else {
			actionsListener = new NoOpBookmarkActions(this);
		}
		if (activity instanceof EditModeListener) {
			editModeListener = (EditModeListener) activity;
		} else {
			editModeListener = new NoOpEditModeListener(this);
		}
		dismissOperationDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Takes the setting's initial value so updateHomeVisibility reloads only on a real change.
		showHomeButton = AppSettings.getInstance().isShowHomeButton();

		addItem = new Bookmark();
		addItem.setName(this.getString(StringRes.add_bookmark));
		// Types 10 and 999 must match the cases in BookmarkAdapter.bindView and onItemClick.
		addItem.setType(999);

		homeItem = new Bookmark();
		homeItem.setName(this.getString(StringRes.home));
		homeItem.setType(10);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(Layout.fragment_bookmark, null);
		adapter = new BookmarkAdapter(getActivity(), Layout.list_item_bookmark);
		adapter.setResetListener(this);
		listView = (DragListView) v.findViewById(Id.bookmark_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnDragListener(this);
		listView.setAdapter(adapter);
		// Must stay after the adapter and listView are assigned, because reloadBookmarks uses
		// both.
		reloadBookmarks();
		return v;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bookmark bookmark = (Bookmark) adapter.getItem(position);

		// The item is used without a null check, unlike onItemLongClick.
		switch (bookmark.getType()) {
			case 10:
				// Home navigates to the home directory configured in AppSettings, not to a stored
				// path.
				FileSelection selection = new FileSelection(AppSettings.getInstance().getHomeDirectory(), null);
				actionsListener.onNavigate(selection);
				break;
			case 999:
				showNewBookmarkDialog();
				break;
			default:
				// Every other type, including 40, navigates to the bookmark's own selection.
				actionsListener.onNavigate(bookmark.toSelection());
				break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		Bookmark bookmark = (Bookmark) adapter.getItem(position);
		// Returning false for the synthetic entries leaves the long press unconsumed.
		if (bookmark != null && bookmark.isRegular()) {
			showOperationDialog(position);
			return true;
		}
		return false;
	}

}

/*
 * Extends the file list with category search, sorting, new-folder creation, home navigation, a
 * list/grid toggle and the options menu. A location that carries a category is treated as a
 * search. loadFiles either replays the children stored in that location or starts a
 * SearchTaskFragment, found by tag or added here. Its results stream into the adapter through
 * onResults, and onProgress saves them back into the location and shows a toast. Dialogs are shown
 * with this fragment as their target, so onSearch, onSortChanged and onFolderCreated are called
 * here. Every setLocation call rebuilds the options menu, because which items are visible depends
 * on whether the location has a category.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.MenuRes;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.DrawableRes;
import com.b3b.file.commander.pro.model.Category;
import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.task.SearchCallback;
import com.b3b.file.commander.pro.task.SearchTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.FolderCreatedListener;
import com.b3b.file.commander.pro.ui.dialog.NewFolderDialog;
import com.b3b.file.commander.pro.ui.dialog.SearchDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.SortDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.SortListener;

import java.io.File;
import java.util.List;

public class FileBrowserFragment extends FileListFragment implements SearchCallback, com.b3b.file.commander.pro.ui.dialog.SearchCallback,
		SortListener, FolderCreatedListener {

	/**
	 * Results arrive later through onResults. Thumbnails stay off until onCancel turns them back
	 * on, and only if the app setting allows them.
	 */
	private void startSearch(File root, Category category) {
		// Clear the list and turn thumbnails off before results arrive through onResults. This
		// also empties the thumbnail queue and cache.
		adapter.clear();
		adapter.setShowThumbnail(false);

		FragmentManager fm = getFragmentManager();
		SearchTaskFragment task = (SearchTaskFragment) fm
				.findFragmentByTag("SearchTaskFragment");

		// Reuse a search task fragment that is already attached.
		if (task == null) {
			task = new SearchTaskFragment();
			task.setTargetFragment(this, 0);
			fm.beginTransaction().add(task, "SearchTaskFragment").commit();
			// Running the add now attaches the task before startSearch is called on it, and lets a
			// later findFragmentByTag find it instead of adding a second one.
			fm.executePendingTransactions();
		}
		task.startSearch(root, false, category);
	}

	private String getSearchMessage(int resultCount, int resultCode) {
		// A result code of 1 wins over any count. Otherwise a count of 1 gives the singular
		// message, and a count above 1 is formatted in, so 5 yields the many-found text filled
		// with 5. Zero or a negative count gives not-found.
		if (resultCode == 1)
			return getText(StringRes.msg_search_stopped_many).toString();

		if (resultCount == 1) {
			return getText(StringRes.msg_search_found_one).toString();
		}
		if (resultCount > 1) {
			return String.format(
					getText(StringRes.msg_search_found_many).toString(),
					new Object[] { Integer.valueOf(resultCount) });
		}

		return getText(StringRes.msg_search_not_found).toString();
	}

	private void goHome() {
		// The list is refreshed only when navigateTo reports true for the home directory.
		if (navigateTo(AppSettings.getInstance().getHomeDirectory(), true))
			refreshList(true, false);
	}

	private void showSearchDialog() {
		SearchDialogFragment dialog = new SearchDialogFragment();
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "SearchDialogFragment");
	}

	private void showSortDialog() {
		SortDialogFragment dialog = new SortDialogFragment();
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "SearchDialogFragment");
	}

	private void showNewFolderDialog() {
		// The dialog gets the absolute path of the current folder. onPrepareOptionsMenu shows this
		// item only when a location exists and has no category, so the path is a real folder
		// rather than search results.
		NewFolderDialog dialog = NewFolderDialog.newInstance(this.currentLocation
				.getFile().getAbsolutePath());
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "NewFolderDialogFragment");
	}

	private void toggleViewMode() {
		// A mode of 0 becomes 1, and any other value becomes 0. The new mode is saved, applied to
		// the list, and the menu is rebuilt so the toggle's icon and title match it.
		int viewMode = AppSettings.getInstance().getViewMode() == 0 ? 1 : 0;
		AppSettings.getInstance().setViewMode(viewMode);
		applyViewMode(viewMode);
		refreshOptionsMenu();
	}

	@Override
	public void onCancel() {
		// Sorts the partial results and undoes the setShowThumbnail(false) from startSearch when
		// thumbnails are enabled in settings.
		sortFiles();
		if (AppSettings.getInstance().isShowThumbnail())
			adapter.setShowThumbnail(true);
	}

	@Override
	public void onProgress(int resultCount, int resultCode) {
		if (currentLocation.hasCategory()) {
			// Storing the adapter's files in the category location lets loadFiles replay them
			// later instead of searching again.
			currentLocation.setChildren(adapter.getFiles());
		}

		String message = getSearchMessage(resultCount, resultCode);
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSearch(Category category) {
		// The search root is the current location's folder, paired with the chosen category.
		// setLocation records history when leaving a plain folder but not when one search replaces
		// another.
		File folder = currentLocation.getFile();
		setLocation(new FileSelection(folder, category), true);
		refresh(true);
	}

	@Override
	public void onFolderCreated(File folder) {
		// The new folder is added directly and the list re-sorted, without reloading the
		// directory.
		adapter.add(folder);
		sortFiles();
	}

	@Override
	public void onResults(List resultList) {
		// The list is cast unchecked, so every element must be a File or iteration throws
		// ClassCastException.
		for (File res : (List<File>) resultList)
			adapter.add(res);
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The search key opens the search dialog; every other key goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH: {
			showSearchDialog();

			handled = true;
			break;
		}

		default: {
			handled = super.onKey(keyCode, event);
		}
		}
		return handled;
	}

    @Override
    protected boolean isDifferentLocation(FileSelection locationToCompare) {
        // Only two plain folder locations are compared by the superclass. With no current
        // location, or a category on either side, the result is always true, so entering or
        // leaving a search always counts as a change.
        if (currentLocation != null && !currentLocation.hasCategory() && !locationToCompare.hasCategory()) {
            return super.isDifferentLocation(locationToCompare);
        }
        return true;
    }

    @Override
    public boolean setLocation(FileSelection location, boolean addToHistory) {
        // When both the current and the new location are searches, the superclass is told not to
        // add the new one to history.
        if (currentLocation != null && currentLocation.hasCategory()
                && location.hasCategory()) {
            addToHistory = false;
        }

        boolean result = super.setLocation(location, addToHistory);

        // Rebuilding the menu here keeps the new-folder item in step with whether the new location
        // is a search.
        refreshOptionsMenu();

        return result;
    }

    @Override
	public void onSortChanged(int sortType, int direction) {
		sortFiles();
	}

	public void setAutoRefresh(boolean autoRefresh) {
	}

    @Override
    protected void loadFiles() {
        // For a search location, stored children are shown again, skipping files that no longer
        // exist. With nothing stored, a fresh search starts from the location's folder. Plain
        // folders load through the superclass.
        if (currentLocation != null && currentLocation.hasCategory()) {
            clearList();
            if (currentLocation.hasChildren()) {
                for (File file : currentLocation.getChildren()) {
                    if (file.exists()) {
                        adapter.add(file);
                    }
                }
            }
            else {
                startSearch(currentLocation.getFile(), currentLocation.getCategory());
            }
        } else {
            super.loadFiles();
        }
    }

	public void refreshOptionsMenu() {
		// Skipped while detached, when getActivity returns null.
		if (getActivity() != null)
			getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
		// called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(MenuRes.fragment_file_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		final int itemId = item.getItemId();

		if (itemId == Id.menu_home) {
			goHome();
			handled = true;
		} else if (itemId == Id.menu_search) {
			showSearchDialog();
			handled = true;
		} else if (itemId == Id.menu_sort) {
			showSortDialog();
			handled = true;
		} else if (itemId == Id.menu_view_mode) {
			toggleViewMode();
			handled = true;
		} else if (itemId == Id.menu_new) {
			showNewFolderDialog();
			handled = true;
		} else if (itemId == Id.menu_refresh) {
            // Dropping the stored children first makes a search location search again, instead of
            // replaying the cached results in loadFiles.
            currentLocation.clearChildren();
			refresh(true);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

        // If the listener's canShowActions returns false, all action items below are hidden.
        // NullNavigationListener returns true.
        boolean showActions = selectionListener.canShowActions();

        // Select-all and paste are hidden in every case, after the superclass has prepared the
        // menu.
        menu.findItem(Id.menu_select_all).setVisible(false);
        menu.findItem(Id.menu_paste).setVisible(false);

        if (!showActions) {
            menu.findItem(Id.menu_search).setVisible(false);
            menu.findItem(Id.menu_sort).setVisible(false);
            menu.findItem(Id.menu_refresh).setVisible(false);
            menu.findItem(Id.menu_home).setVisible(false);
            menu.findItem(Id.menu_new).setVisible(false);
            menu.findItem(Id.menu_view_mode).setVisible(false);
        }
        else {
            int viewMode = AppSettings.getInstance().getViewMode();
            // The icon and title name the mode the toggle switches to: at mode 0 it offers grid,
            // otherwise list.
            int viewIcon = viewMode == 0 ? DrawableRes.ic_action_view_grid
                    : DrawableRes.ic_action_view_list;
            int viewText = viewMode == 0 ? StringRes.view_as_grid : StringRes.view_as_list;

            menu.findItem(Id.menu_home).setVisible(AppSettings.getInstance().isShowHomeButton());
            menu.findItem(Id.menu_new).setVisible(currentLocation != null && !currentLocation.hasCategory());
            menu.findItem(Id.menu_view_mode).setIcon(viewIcon);
            menu.findItem(Id.menu_view_mode).setTitle(viewText);
        }
	}
}

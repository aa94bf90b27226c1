/*
 * Adds multi-select actions to the file list. The list runs in modal multi-choice mode, and each
 * action reads the checked rows as absolute paths. Most actions then hand these paths to a
 * headless task fragment or a dialog, found or created by tag with this fragment as target. Those
 * helpers report back through the callback methods here, which remove the task fragment, refresh
 * or patch the adapter, and end the action mode. Copy and cut only record the sources and set
 * copyPending; a later start-copy options item sends them to the current folder.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.MenuRes;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.grlmlication.Edition;
import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.task.BooleanCallback;
import com.b3b.file.commander.pro.task.CompressCallback;
import com.b3b.file.commander.pro.task.CompressTaskFragment;
import com.b3b.file.commander.pro.task.CopyTaskFragment;
import com.b3b.file.commander.pro.task.CopyTaskListener;
import com.b3b.file.commander.pro.task.DeleteTaskFragment;
import com.b3b.file.commander.pro.task.DeleteTaskListener;
import com.b3b.file.commander.pro.task.ExtractTaskFragment;
import com.b3b.file.commander.pro.task.ShortcutCallback;
import com.b3b.file.commander.pro.task.ShortcutTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.FileDetailDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.RenameCallback;
import com.b3b.file.commander.pro.ui.dialog.RenameDialogFragment;
import com.b3b.file.commander.pro.util.ActivityHelper;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListContextFragment extends FileBrowserFragment implements AbsListView.MultiChoiceModeListener, BooleanCallback, ShortcutCallback, CompressCallback, CopyTaskListener, DeleteTaskListener, RenameCallback {
	/**
	 * The first five handles belong to the context menu and are set in onCreateActionMode; the
	 * last three belong to the options menu and are set in onCreateOptionsMenu. They stay null
	 * until their menu is created, and the two prepare methods toggle them.
	 */
	private MenuItem renameItem = null;
	private MenuItem extractItem = null;
	private MenuItem shortcutItem = null;
	private MenuItem openLocationItem = null;
	private MenuItem openWithItem = null;
	private MenuItem pasteItem = null;
	private MenuItem startCopyItem = null;
	private MenuItem selectAllItem = null;

	/**
	 * The live context action mode, or null. It is set in onCreateActionMode, cleared by
	 * finishActionMode and onDestroyActionMode, and checked before it is finished or invalidated.
	 */
	private ActionMode actionMode;

	/**
	 * selectingAll suppresses the per-row title and menu updates while selectAll checks rows.
	 * copyPending is true from copyOrCut until onCopyDone or the cancel-copy item, and it drives
	 * the paste item's visibility.
	 */
	private boolean selectingAll = false;
	private boolean copyPending = false;

	/**
	 * Finds or creates the compress task fragment by tag. executePendingTransactions applies the
	 * add at once, so the fragment is in place before setSources is called on it. The sources are
	 * all checked paths and the base is the current folder; the result arrives in onCompressDone.
	 */
	private void compressSelected() {
		FragmentManager fm = getFragmentManager();
		CompressTaskFragment compressTaskFragment = (CompressTaskFragment) fm.findFragmentByTag("CompressTaskFragment");

		if (compressTaskFragment == null) {
			compressTaskFragment = new CompressTaskFragment();
			compressTaskFragment.setTargetFragment(this, 0);
			fm.beginTransaction().add(compressTaskFragment, "CompressTaskFragment").commit();
			fm.executePendingTransactions();
		}

		ArrayList<String> sources = getCheckedPaths();
		compressTaskFragment.setSources(currentLocation.getFile(), sources);
	}

	/**
	 * Works only when exactly one existing item is checked; otherwise it returns and the action
	 * mode stays open. begin gets null as its second argument, and the outcome comes back through
	 * onDone.
	 */
	private void extractSelected() {
		File file = getSingleSelectedFile();
		if (file == null) {
			return;
		}

		FragmentManager fm = getFragmentManager();
		ExtractTaskFragment extractTaskFragment = (ExtractTaskFragment) fm.findFragmentByTag("ExtractTaskFragment");

		if (extractTaskFragment == null) {
			extractTaskFragment = new ExtractTaskFragment();
			extractTaskFragment.setTargetFragment(this, 0);

			fm.beginTransaction().add(extractTaskFragment, "ExtractTaskFragment").commit();
			fm.executePendingTransactions();
		}

		extractTaskFragment.begin(file, null);
	}

	/**
	 * Ignores directories and any selection other than one existing file. Otherwise it asks the
	 * host's onOpenWith with chooser set to true, then ends the action mode.
	 */
	private void openWith() {
		File file = getSingleSelectedFile();
		if (file == null || file.isDirectory()) {
			return;
		}

		callbacks.onOpenWith(file, true);

		finishActionMode();
	}

	/**
	 * Goes to the single checked file's parent, recording history, and reloads scrolled to the
	 * top. Nothing happens, and the mode stays open, when no single file is checked or it has no
	 * parent.
	 */
	private void openParentFolder() {
		File file = getSingleSelectedFile();
		if (file != null && file.getParentFile() != null) {
			navigateTo(file.getParentFile(), true);

			refresh(true);

			finishActionMode();
		}
	}

	/**
	 * Fills the msg_selected format with the checked-row count as its only argument; for example,
	 * three checked rows pass 3.
	 */
	private void updateTitle(ActionMode mode) {
		if (mode != null) {
			final Object[] values = { currentView.getCheckedItemCount() };
			mode.setTitle(String.format(getString(StringRes.msg_selected), values));
		}
	}

	private void copyOrCut(boolean isCopy) {
		// Paths are collected first, because finishActionMode below ends the action mode, which can
		// clear the checked rows.
		ArrayList<String> sources = getCheckedPaths();
		FragmentManager fm = getFragmentManager();
		// startPendingCopy looks up this same tag and onCopyDone removes it, so one copy task
		// holds the pending sources. A second copy or cut before then calls setSources on the
		// existing fragment.
		CopyTaskFragment copyTaskFragment = (CopyTaskFragment) fm.findFragmentByTag("CopyTaskFragmentEx");

		if (copyTaskFragment == null) {
			copyTaskFragment = new CopyTaskFragment();
			copyTaskFragment.setTargetFragment(this, 0);

			fm.beginTransaction().add(copyTaskFragment, "CopyTaskFragmentEx").commit();
			fm.executePendingTransactions();
		}

		// 0 copies, 1 moves
		int type = isCopy ? 0 : 1;
		copyTaskFragment.setSources(sources, type);

		// Paste stays available until onCopyDone or the cancel item clears this.
		copyPending = true;

		Toast.makeText(getActivity(), getText(isCopy ? StringRes.copy : StringRes.cut), Toast.LENGTH_SHORT).show();

		// Refreshing the options menu lets onPrepareOptionsMenu show the paste item now that
		// copyPending is set.
		refreshOptionsMenu();
		finishActionMode();
	}

	/**
	 * Nulling the field after finish makes later calls no-ops.
	 */
	private void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}
	}

	/**
	 * Runs on every checked-state change. It returns early while selectAll is running, and
	 * selectAll calls it once at the end, so checking n rows causes one title and menu refresh
	 * instead of n.
	 */
	private void updateSelection() {
		if (selectingAll) {
			return;
		}

		updateTitle(actionMode);

		refreshOptionsMenu();
	}

	/**
	 * Walks the sparse checked-position map. It skips entries stored as false and positions at or
	 * beyond the adapter's count. For example, the map {0:true, 2:false, 5:true} with 4 items
	 * yields only item 0's path.
	 */
	private ArrayList<String> getCheckedPaths() {
		ArrayList<String> checkedItems = new ArrayList<String>();

		SparseBooleanArray checkedItemPositions = currentView.getCheckedItemPositions();
		int adapterCount = adapter.getCount();

		for (int index = 0; index < checkedItemPositions.size(); index++) {
			if (!checkedItemPositions.valueAt(index)) {
				continue;
			}

			int position = checkedItemPositions.keyAt(index);
			if (position < adapterCount) {
				checkedItems.add(((File) adapter.getItem(position)).getAbsolutePath());
			}
		}

		return checkedItems;
	}

	/**
	 * Returns a File only when exactly one row is checked, its path is non-empty and it still
	 * exists on disk. Otherwise it returns null, which the callers treat as nothing to do.
	 */
	private File getSingleSelectedFile() {
		List<String> checkedItems = getCheckedPaths();
		if (checkedItems.size() != 1) {
			return null;
		}

		String filePath = checkedItems.get(0);
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}

		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}

		return file;
	}

	/**
	 * The task fragment's dialog asks for confirmation first; the result arrives in onDeleteDone,
	 * where the action mode ends.
	 */
	private void deleteSelected() {
		ArrayList<String> sources = getCheckedPaths();
		FragmentManager fm = getFragmentManager();
		DeleteTaskFragment deleteTaskFragment = (DeleteTaskFragment) fm.findFragmentByTag("DeleteTaskFragment");

		if (deleteTaskFragment == null) {
			deleteTaskFragment = new DeleteTaskFragment();
			deleteTaskFragment.setTargetFragment(this, 0);
			fm.beginTransaction().add(deleteTaskFragment, "DeleteTaskFragment").commit();
			fm.executePendingTransactions();
		}

		deleteTaskFragment.showConfirmDialog(sources);
	}

	/**
	 * One path is shared as a single file and several as a list. With none checked nothing is
	 * shared, but the action mode still ends.
	 */
	private void shareSelected() {
		final List<String> checkedItems = getCheckedPaths();
		final int count = checkedItems.size();

		if (count == 1) {
			File file = new File(checkedItems.get(0));
			ActivityHelper.shareFile(getActivity(), file);
		} else if (count > 1) {
			ActivityHelper.shareFiles(getActivity(), checkedItems);
		}

		finishActionMode();
	}

	/**
	 * Opens the detail dialog for every checked path and leaves the action mode open.
	 */
	private void showProperties() {
		FileDetailDialogFragment
				.newInstance(getCheckedPaths())
				.show(getFragmentManager(), "FileDetailDialogFragment");
	}

	/**
	 * Sends the pending copy or cut sources to the current folder. It does nothing if no fragment
	 * is registered under the copy tag, as after onCopyDone has removed it.
	 */
	private void startPendingCopy() {
		FragmentManager fm = getFragmentManager();
		CopyTaskFragment copyTaskFragment = (CopyTaskFragment) fm.findFragmentByTag("CopyTaskFragmentEx");

		if (copyTaskFragment != null) {
			copyTaskFragment.startCopy(currentLocation.getFile());
		}
	}

	/**
	 * Targets this fragment, so the rename dialog's result reaches onRenamed.
	 */
	private void renameSelected() {
		File file = getSingleSelectedFile();
		if (file == null) {
			return;
		}

		RenameDialogFragment renameDialogFragment = RenameDialogFragment.newInstance(file.getAbsolutePath());

		renameDialogFragment.setTargetFragment(this, 0);
		renameDialogFragment.show(getFragmentManager(), "NewFolderDialogFragment");
	}

	/**
	 * Shortcut creation works only for one existing checked item; completion arrives in
	 * onShortcutCreated.
	 */
	private void createShortcut() {
		File file = getSingleSelectedFile();
		if (file == null) {
			return;
		}

		FragmentManager fm = getFragmentManager();
		ShortcutTaskFragment shortcutTaskFragment = (ShortcutTaskFragment) fm.findFragmentByTag("ShortcutTaskFragment");

		if (shortcutTaskFragment == null) {
			shortcutTaskFragment = new ShortcutTaskFragment();
			shortcutTaskFragment.setTargetFragment(this, 0);

			fm.beginTransaction().add(shortcutTaskFragment, "ShortcutTaskFragment").commit();
			fm.executePendingTransactions();
		}

		shortcutTaskFragment.setFile(file);
	}

	/**
	 * Modal multi-choice makes a long press start the action mode through this class's
	 * MultiChoiceModeListener methods.
	 */
	@Override
	protected void setupView(AbsListView view) {
		super.setupView(view);

		view.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		view.setMultiChoiceModeListener(this);
	}

	/**
	 * Patches the adapter instead of reloading the folder: it removes the old entry, adds the new
	 * one and re-sorts. If either file is null the list is left alone, but the action mode still
	 * ends.
	 */
	@Override
	public void onRenamed(File file, File oldFile) {
		if (file != null && oldFile != null) {
			adapter.removeFile(oldFile);
			adapter.add(file);
			sortFiles();
		}

		finishActionMode();
	}

	/**
	 * A failure shows a toast. The list reloads, keeping its scroll position, only when the
	 * current location has no category.
	 */
	@Override
	public void onCompressDone(boolean result) {
		removeFragmentByTag("CompressTaskFragment");

		if (!result) {
			Toast.makeText(getActivity(), getString(StringRes.fail_compress), Toast.LENGTH_SHORT).show();
		}

		if (!currentLocation.hasCategory()) {
			refresh(false);
		}

		finishActionMode();
	}

	/**
	 * Ends an open action mode only when the location really changed, because the checked
	 * positions index the old listing.
	 */
	@Override
	public boolean setLocation(FileSelection location, boolean saveHistory) {
		boolean locationChanged = super.setLocation(location, saveHistory);

		if (locationChanged && actionMode != null) {
			finishActionMode();
		}

		return locationChanged;
	}

	/**
	 * On success the adapter drops entries whose files no longer exist instead of reloading; on
	 * failure the list is left as it is.
	 */
	@Override
	public void onDeleteDone(boolean success) {
		removeFragmentByTag("DeleteTaskFragment");

		if (success) {
			adapter.removeMissingFiles();
		}

		finishActionMode();
	}

	/**
	 * Reloads only on success, but always clears copyPending and refreshes the menus, so paste
	 * disappears either way.
	 */
	@Override
	public void onCopyDone(boolean success) {
		removeFragmentByTag("CopyTaskFragmentEx");

		if (success) {
			refresh(false);
		}

		copyPending = false;

		refreshOptionsMenu();
	}

	/**
	 * Turning auto refresh off ends any open action mode.
	 */
	@Override
	public void setAutoRefresh(boolean autoRefresh) {
		super.setAutoRefresh(autoRefresh);
		if (!autoRefresh && actionMode != null) {
			actionMode.finish();
		}
	}

	/**
	 * Extract result; like onCompressDone, it removes the task fragment, toasts on failure,
	 * reloads plain folders and ends the mode.
	 */
	@Override
	public void onDone(boolean success) {
		removeFragmentByTag("ExtractTaskFragment");

		if (!success) {
			Toast.makeText(getActivity(), getString(StringRes.fail_extract), Toast.LENGTH_SHORT).show();
		}

		if (!currentLocation.hasCategory()) {
			refresh(false);
		}

		finishActionMode();
	}

	@Override
	public void onShortcutCreated() {
		removeFragmentByTag("ShortcutTaskFragment");

		finishActionMode();
	}

	/**
	 * Also invalidates the action mode, so onPrepareActionMode re-evaluates the context items.
	 */
	@Override
	public void refreshOptionsMenu() {
		super.refreshOptionsMenu();

		if (actionMode != null) {
			actionMode.invalidate();
		}
	}

	/**
	 * Each known item runs its action and returns true; unknown ids return false.
	 */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == Id.menu_copy) {
			copyOrCut(true);
			return true;
		} else if (itemId == Id.menu_cut) {
			copyOrCut(false);
			return true;
		} else if (itemId == Id.menu_delete) {
			deleteSelected();
			return true;
		} else if (itemId == Id.menu_share) {
			shareSelected();
			return true;
		} else if (itemId == Id.menu_rename) {
			renameSelected();
			return true;
		} else if (itemId == Id.menu_create_shortcut) {
			createShortcut();
			return true;
		} else if (itemId == Id.menu_compress) {
			compressSelected();
			return true;
		} else if (itemId == Id.menu_extract) {
			extractSelected();
			return true;
		} else if (itemId == Id.menu_open_with) {
			openWith();
			return true;
		} else if (itemId == Id.menu_open_file_location) {
			openParentFolder();
			return true;
		} else if (itemId == Id.menu_property) {
			showProperties();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stores the mode and caches the five items that onPrepareActionMode toggles; returning true
	 * lets the mode start.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		actionMode = mode;

		MenuInflater menuInflater = mode.getMenuInflater();
		menuInflater.inflate(MenuRes.fragment_file_list_context, menu);

		renameItem = menu.findItem(Id.menu_rename);
		extractItem = menu.findItem(Id.menu_extract);
		shortcutItem = menu.findItem(Id.menu_create_shortcut);
		openWithItem = menu.findItem(Id.menu_open_with);
		openLocationItem = menu.findItem(Id.menu_open_file_location);

		updateTitle(mode);

		return true;
	}

	/**
	 * Caches the paste, start-copy and select-all items that onPrepareOptionsMenu toggles.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		pasteItem = menu.findItem(Id.menu_paste);
		startCopyItem = menu.findItem(Id.menu_start_copy);
		selectAllItem = menu.findItem(Id.menu_select_all);
	}

	/**
	 * Runs however the mode ends, so the field does not keep a finished mode.
	 */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		actionMode = null;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		updateSelection();
	}

	/**
	 * Cancel-copy only clears copyPending and hides paste; the copy task fragment stays added
	 * under its tag.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == Id.menu_select_all) {
			selectAll();
		} else if (itemId == Id.menu_start_copy) {
			startPendingCopy();
		} else if (itemId == Id.menu_cancel_copy) {
			copyPending = false;
			refreshOptionsMenu();
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Rename, shortcut, extract and open-with need exactly one checked row. Extract also needs a
	 * file type of 60, and open-with is hidden for type 1 or when the app-chooser setting is on.
	 * Open-location needs one row and a location with a category. For example, two checked rows
	 * hide all five items.
	 */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		final boolean lite = Edition.getInstance().isLicensed();
		final boolean showAppChooser = AppSettings.getInstance().isShowAppChooser();

		int checkedItemCount = currentView.getCheckedItemCount();

		int fileType = FileUtils.getFileType(getSingleSelectedFile());

		renameItem.setVisible(checkedItemCount == 1);
		renameItem.setEnabled(!lite);

		extractItem.setVisible(checkedItemCount == 1 && fileType == 60);
		extractItem.setEnabled(!lite);

		shortcutItem.setVisible(checkedItemCount == 1);

		openWithItem.setVisible(checkedItemCount == 1 && fileType != 1 && !showAppChooser);

		openLocationItem.setVisible(currentLocation.hasCategory() && checkedItemCount == 1);

		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// When canShowActions is false, select-all and paste are hidden and the rest of the menu is
		// left as is.
		if (!selectionListener.canShowActions()) {
			selectAllItem.setVisible(false);
			pasteItem.setVisible(false);

			return;
		}

		// Start copy is enabled only for a plain folder with no category and when Edition does not
		// report licensed.
		boolean canStartCopy = !Edition.getInstance().isLicensed() && currentLocation != null && !currentLocation.hasCategory();

		selectAllItem.setVisible(true);
		pasteItem.setVisible(copyPending);
		startCopyItem.setEnabled(canStartCopy);
	}

	/**
	 * Checks every row while selectingAll is set, so each checked-state callback skips its update,
	 * then updates the title and menus once.
	 */
	protected void selectAll() {
		selectingAll = true;
		for (int i = 0; i < currentView.getCount(); i++) {
			currentView.setItemChecked(i, true);
		}
		selectingAll = false;

		updateSelection();
	}
}

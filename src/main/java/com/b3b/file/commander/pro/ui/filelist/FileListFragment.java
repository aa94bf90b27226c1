/*
 * Lists one folder's files in a list or a grid that share one adapter, and keeps a back stack of
 * earlier locations with their scroll positions. setLocation switches the location, records
 * history and tells the host; refresh then reloads the folder into the adapter, sorts it and
 * restores the scroll. Host events go out through callbacks and selectionListener, which onAttach
 * sets to the activity or to default listeners. The instance is retained, so initViews reuses the
 * adapter, location and history when views are recreated.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.model.ListState;
import com.b3b.file.commander.pro.model.ScrollPosition;
import com.b3b.file.commander.pro.model.ViewSettings;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.service.sort.ComparatorFactory;
import com.b3b.file.commander.pro.service.sort.SortSettings;
import com.b3b.file.commander.pro.util.FileUtils;
import com.b3b.file.commander.pro.util.HistoryStack;

import java.io.File;

public class FileListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * currentView is whichever of listView or gridView is visible; onCreateView takes both from
	 * the inflated layout.
	 */
	protected AbsListView currentView = null;
	protected ListView listView = null;
	protected GridView gridView = null;
	protected TextView emptyText = null;

	protected FileListAdapter adapter;

	/**
	 * Null until restoreArguments or navigation sets it; loadFiles, updateEmptyText and
	 * applyViewOptions read it directly.
	 */
	protected FileSelection currentLocation = null;
	protected HistoryStack history = new HistoryStack();
	protected File selectedFile = null;

	protected FileListListener callbacks = null;
	protected ViewSettings viewOptions;

	protected NavigationListener selectionListener = null;

	/**
	 * Retaining the instance keeps the adapter, location and history across activity recreation.
	 */
	public FileListFragment() {
		setRetainInstance(true);
	}

	/**
	 * Records the first visible index and the first child's top offset, so a partly scrolled row
	 * comes back at the same pixel position; with no children, the offset stays at
	 * ScrollPosition's default.
	 */
	private ScrollPosition captureScrollPosition() {
		ScrollPosition scrollPosition = new ScrollPosition();

		scrollPosition.setIndex(currentView.getFirstVisiblePosition());
		if (currentView.getChildCount() > 0) {
			scrollPosition.setOffset(currentView.getChildAt(0).getTop());
		}

		return scrollPosition;
	}

	// View mode 0 shows the list, 1 shows the grid
	protected AbsListView switchView(int viewMode) {
		AbsListView selectedView = viewMode == 0 ? listView : gridView;

		listView.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
		gridView.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);

		return selectedView;
	}

	/**
	 * Null means scroll to the top. A list restores the pixel offset, while a grid restores only
	 * the index, since setSelectionFromTop exists only on ListView.
	 */
	private void restoreScrollState(ScrollPosition scrollPosition) {
		if (scrollPosition == null) {
			currentView.setSelection(0);
		} else {
			if (currentView instanceof ListView) {
				((ListView) currentView).setSelectionFromTop(scrollPosition.getIndex(), scrollPosition.getOffset());
			} else {
				currentView.setSelection(scrollPosition.getIndex());
			}
		}
	}

	protected void setupView(AbsListView view) {
		view.setOnItemClickListener(this);
		view.setOnItemLongClickListener(this);
		view.setEmptyView(emptyText);
	}

	/**
	 * Does nothing when there is no FragmentManager or the tag is absent. commitAllowingStateLoss
	 * lets task callbacks remove their helper even after state has been saved.
	 */
	protected void removeFragmentByTag(String fragmentName) {
		FragmentManager fm = getFragmentManager();
		if (fm == null) {
			return;
		}

		Fragment fragment = fm.findFragmentByTag(fragmentName);
		if (fragment != null) {
			fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * The scroll is captured before loadFiles clears the adapter, and it is restored only after
	 * the new items are sorted and the views are redrawn.
	 */
	public void refreshList(boolean toTop, boolean displayThumbs) {
		ScrollPosition scrollPosition = null;

		if (!toTop) {
			scrollPosition = captureScrollPosition();
		}

		loadFiles();

		sortFiles();

		adapter.setThumbnailsEnabled(displayThumbs);
		adapter.notifyDataSetChanged();

		currentView.invalidateViews();

		restoreScrollState(scrollPosition);

		updateEmptyText();
	}

	public boolean onKey(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * A null current location counts as different; only the files are compared, so two selections
	 * of the same file count as equal.
	 */
	protected boolean isDifferentLocation(FileSelection location) {
		return currentLocation == null || !currentLocation.getFile().equals(location.getFile());
	}

	/**
	 * Pushes the old location only if there was one and recordHistory is true. It does not reload
	 * the list, so callers follow it with refresh; for the same folder it returns false and
	 * changes nothing.
	 */
	public boolean setLocation(FileSelection location, boolean recordHistory) {
		boolean locationChanged = false;

		if (isDifferentLocation(location)) {
			locationChanged = true;

			if (currentLocation != null && recordHistory) {
				pushHistory(currentLocation);
			}

			currentLocation = location;
			notifyLocationChanged();
		}

		return locationChanged;
	}

	/**
	 * Wraps the file in a FileSelection with null as its second argument.
	 */
	public boolean navigateTo(File targetFile, boolean recordHistory) {
		return setLocation(new FileSelection(targetFile, null), recordHistory);
	}

	protected ViewSettings loadViewOptions() {
		return ViewSettings.fromPreferences();
	}

	/**
	 * setLocation calls this before switching, so the captured scroll belongs to the listing that
	 * is still shown.
	 */
	protected ListState pushHistory(FileSelection location) {
		ListState state = new ListState();
		state.setSelection(location);
		state.setScrollPosition(captureScrollPosition());

		history.push(state);
		return state;
	}

	/**
	 * Returns when no view is set up or the visible view already matches the mode. The adapter is
	 * detached from the old view before it is reconfigured for the new view and attached to it.
	 */
	protected void applyViewMode(int viewMode) {
		if (currentView == null) {
			return;
		}

		if ((currentView instanceof GridView ? 1 : 0) == viewMode) {
			return;
		}

		currentView.setAdapter(null);

		currentView = switchView(viewMode);
		adapter.reconfigure(currentView, getActivity().getLayoutInflater());
		currentView.setAdapter(adapter);
	}

	protected void openFile(File file) {
		callbacks.onFileOpened(file);
	}

	public void refresh(boolean toTop) {
		refreshList(toTop, false);
	}

	/**
	 * Runs on each view creation; the adapter is created once and reconfigured afterwards. With no
	 * location yet, the arguments supply the start folder; otherwise the existing location is
	 * announced again to the host.
	 */
	protected void initViews() {
		setupView(listView);
		setupView(gridView);

		currentView = switchView(AppSettings.getInstance().getViewMode());

		if (adapter != null) {
			adapter.reconfigure(currentView, getActivity().getLayoutInflater());
		} else {
			adapter = new FileListAdapter(getActivity().getApplicationContext(), currentView, getActivity().getLayoutInflater());
			adapter.setSettings(viewOptions);
		}
		currentView.setAdapter(adapter);

		if (currentLocation == null) {
			restoreArguments();
		} else {
			notifyLocationChanged();
			updateEmptyText();
		}
	}

	protected boolean handleLongClick(File file) {
		return callbacks.onFileLongPressed(file);
	}

	/**
	 * Loads the directory argument without recording history, scrolled to the top; with no
	 * arguments the location stays null.
	 */
	protected void restoreArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			File initialLocation = (File) arguments.getSerializable("directory");

			navigateTo(initialLocation, false);

			refresh(true);
		}
	}

	protected void openDirectory(File targetDirectory) {
		navigateTo(targetDirectory, true);
		refresh(true);
	}

	/**
	 * Returns false when the history is empty, leaving the back press to the caller.
	 */
	public boolean goBack() {
		if (history.hasEntries()) {
			popHistory();
			return true;
		}

		return false;
	}

	protected void notifyLocationChanged() {
		if (callbacks != null) {
			callbacks.onLocationChanged(currentLocation);
		}
	}

	/**
	 * Clears the list first, so an unreadable folder shows empty with a toast; a null result from
	 * listFiles also leaves the list empty.
	 */
	protected void loadFiles() {
		clearList();

		if (!FileUtils.isReadableDirectory(currentLocation.getFile())) {
			Toast.makeText(getActivity(), StringRes.can_not_access, Toast.LENGTH_SHORT).show();

			return;
		}

		File[] files = currentLocation.getFile().listFiles();
		if (files == null) {
			return;
		}

		for (File file : files) {
			// Hidden files are added only when isShowHidden() is true.
			if (viewOptions.isShowHidden() || !file.isHidden()) {
				adapter.add(file);
			}
		}
	}

	/**
	 * Locations with a category show no empty message; plain folders show the empty-folder text.
	 */
	protected void updateEmptyText() {
		if (currentLocation.hasCategory()) {
			emptyText.setText("");
		} else {
			emptyText.setText(StringRes.empty_folder);
		}
	}

	/**
	 * Reloads only when the show-hidden setting changed and the location has no category. The view
	 * mode is read from AppSettings and applied after the new options.
	 */
	public void applyViewOptions() {
		boolean wasShowHidden = viewOptions.isShowHidden();
		int viewMode = AppSettings.getInstance().getViewMode();

		viewOptions = loadViewOptions();

		if ((wasShowHidden != viewOptions.isShowHidden()) && !currentLocation.hasCategory()) {
			refresh(false);
		}

		adapter.setSettings(viewOptions);

		applyViewMode(viewMode);
	}

	protected void sortFiles() {
		adapter.sort(ComparatorFactory.create(SortSettings.getInstance().getSortItem(),
				SortSettings.getInstance().getDirection()));
	}

	/**
	 * Forgets the location, history and selected file and empties the adapter, without redrawing
	 * the views.
	 */
	protected void reset() {
		currentLocation = null;
		history.clear();
		selectedFile = null;

		clearList();
	}

	protected void clearList() {
		adapter.clear();
	}

	protected void popHistory() {
		// Entries whose file no longer exists are skipped by recursing to the next one, while any
		// remain. setLocation gets false so going back pushes nothing. The saved scroll is applied
		// after refresh so it overrides the position refresh kept.
		ListState state = history.pop(true);
		FileSelection selection = state.getSelection();

		if (selection.getFile().exists()) {
			setLocation(selection, false);

			refresh(false);
			restoreScrollState(state.getScrollPosition());
		} else if (history.hasEntries()) {
			popHistory();
		}
	}

	/**
	 * Uses the activity for each interface it implements and a default listener otherwise.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof FileListListener) {
			callbacks = (FileListListener) activity;
		} else {
			callbacks = new DefaultFileListListener(this);
		}

		if (activity instanceof NavigationListener) {
			selectionListener = (NavigationListener) activity;
		}
		else {
			selectionListener = new DefaultSelectionListener(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewOptions = loadViewOptions();
	}

	/**
	 * The list, grid and empty text must be found before initViews wires them up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(Layout.fragment_file_list, null);

		listView = (ListView) rootView.findViewById(Id.file_list);
		gridView = (GridView) rootView.findViewById(Id.file_grid);
		emptyText = (TextView) rootView.findViewById(Id.empty_text);

		initViews();

		return rootView;
	}

	/**
	 * Opens directories inside this fragment, recording history; files go to the host through
	 * onFileOpened.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		selectedFile = (File) adapter.getItem(position);

		if (selectedFile.isDirectory()) {
			openDirectory(selectedFile);
		} else {
			openFile(selectedFile);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		return handleLongClick((File) adapter.getItem(position));
	}
}

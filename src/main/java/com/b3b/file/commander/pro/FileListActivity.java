/*
 * Hosts the main browsing screen, a path bar, a bookmark drawer and a file list fragment, and
 * wires their callbacks together. The list reports each new place through onLocationChanged, which
 * stores the FileSelection and pushes it to the path bar and the bookmarks. onNavigate moves the
 * list to a chosen selection and closes the drawer. Files the list opens go to the image viewer,
 * the zip browser or an external app, depending on their type. Drawer state switches the list's
 * auto refresh off and on and decides whether its action items show.
 */
package com.b3b.file.commander.pro;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.service.media.MediaScanner;
import com.b3b.file.commander.pro.ui.bookmark.BookmarkFragment;
import com.b3b.file.commander.pro.ui.bookmark.EditModeListener;
import com.b3b.file.commander.pro.ui.dialog.ConfirmDialogBuilder;
import com.b3b.file.commander.pro.ui.dialog.DialogResultListener;
import com.b3b.file.commander.pro.ui.filelist.FileListContextFragment;
import com.b3b.file.commander.pro.ui.filelist.FileListListener;
import com.b3b.file.commander.pro.ui.filelist.NavigationListener;
import com.b3b.file.commander.pro.ui.filelist.PathBarFragment;
import com.b3b.file.commander.pro.util.ActivityHelper;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;

/**
 * The launcher activity: the path bar and the file list, with the bookmarks in a drawer.
 */
public class FileListActivity extends Activity implements FileListListener, NavigationListener,
		EditModeListener, DialogResultListener, DrawerLayout.DrawerListener {

	private DrawerLayout drawerLayout;
	private PathBarFragment pathBar;
	private BookmarkFragment bookmarks;
	private FileListContextFragment fileList;
	/**
	 * Null until the list reports its first location. The media scan and settings menu items read
	 * the folder from it.
	 */
	private FileSelection location = null;

	/**
	 * A folder shortcut opens its folder; otherwise the list starts at the home folder.
	 */
	private File getStartFolder() {
		// isDirectory is false for a missing path, so a shortcut whose folder was deleted also
		// falls back to the home folder.
		Uri data = getIntent().getData();
		if (data != null && data.getPath() != null && new File(data.getPath()).isDirectory()) {
			return new File(data.getPath());
		}
		return AppSettings.getInstance().getHomeDirectory();
	}

	private void startViewer(File file, boolean chooser) {
		String mime = FileUtils.getMimeType(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), TextUtils.isEmpty(mime) ? "*/*" : mime);
		try {
			// With chooser set, the system picker is shown every time instead of a remembered
			// default. If no app handles the intent, a short toast is shown instead of the
			// ActivityNotFoundException escaping.
			startActivity(chooser ? Intent.createChooser(intent, null) : intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, StringRes.app_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	private void exit() {
		// With the confirm setting on, the activity stays open here, and onDialogChoice finishes
		// it when the confirm_finish dialog's positive button is pressed.
		if (AppSettings.getInstance().isConfirmExit()) {
			ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
			builder.setMessage(getString(StringRes.confirm_finish));
			builder.setPositiveButton(getString(StringRes.yes));
			builder.setNegativeButton(getString(StringRes.no));
			builder.build().show(getFragmentManager(), "confirm_finish");
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate, as in the other screens, so the layout
		// inflates with it.
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(Layout.activity_file_list);

		FragmentManager fm = getFragmentManager();
		drawerLayout = (DrawerLayout) findViewById(Id.drawer_layout);
		drawerLayout.addDrawerListener(this);
		pathBar = (PathBarFragment) fm.findFragmentById(Id.path_fragment);
		bookmarks = (BookmarkFragment) fm.findFragmentById(Id.bookmark_fragment);
		fileList = (FileListContextFragment) fm.findFragmentById(Id.content_frame);
		// The list is created only on a first start. After a recreation the fragment manager
		// restores the existing fragment with its own state, so the intent's start folder is read
		// just once.
		if (fileList == null) {
			fileList = new FileListContextFragment();
			Bundle args = new Bundle();
			args.putSerializable("directory", getStartFolder());
			fileList.setArguments(args);
			fm.beginTransaction().add(Id.content_frame, fileList).commit();
		}
		// The home button then toggles the drawer in onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onRestart() {
		// Returning from another activity, such as settings, reloads the settings. The list then
		// reapplies its view options and refreshes, the bookmarks update their home entry, and the
		// menu is rebuilt so changed settings take effect.
		super.onRestart();
		AppSettings.getInstance().load();
		fileList.applyViewOptions();
		fileList.refresh(false);
		bookmarks.updateHomeVisibility();
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.activity_file_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				drawerLayout.openDrawer(Gravity.START);
			}
		} else if (itemId == Id.menu_media_scan) {
			// Asks for a rescan of the folder the list is showing now.
			MediaScanner.getInstance().requestScan(location.getFile());
			Toast.makeText(this, StringRes.scanning, Toast.LENGTH_SHORT).show();
		} else if (itemId == Id.menu_settings) {
			// Passes the shown folder as the home path, which SettingsActivity hands back from
			// getHomePath.
			startActivity(new Intent(this, SettingsActivity.class)
					.putExtra("home", location.getFile().getAbsolutePath()));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// tracked, so that a long press can be told from a short one
			event.startTracking();
			return true;
		}
		// Other keys are offered to the list first, and they fall through to the default handling
		// only when the list does not use them.
		return fileList.onKey(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long back press closes the activity at once, without the confirm dialog, but only when
		// that setting is on.
		if (keyCode == KeyEvent.KEYCODE_BACK && AppSettings.getInstance().isLongPressBackKey()) {
			finish();
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// isTracking is true only for the up of a down that called startTracking. After a handled
		// long press the framework marks that up as canceled, so finish and onBackPressed never
		// both run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Order matters: an open drawer is closed first, then the list steps back once, and exit
		// runs only when the list has nowhere further back to go.
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else if (!fileList.goBack()) {
			exit();
		}
	}

	@Override
	public void onFileOpened(File file) {
		// Type 30 opens ImageViewerActivity and type 60 opens ZipFileListActivity, each given the
		// file as a file URI. Every other type goes to an external app, through the picker when
		// the show-chooser setting is on.
		int type = FileUtils.getFileType(file);
		if (type == 30) {
			startActivity(new Intent(this, ImageViewerActivity.class).setData(Uri.fromFile(file)));
		} else if (type == 60) {
			startActivity(new Intent(this, ZipFileListActivity.class).setData(Uri.fromFile(file)));
		} else {
			startViewer(file, AppSettings.getInstance().isShowAppChooser());
		}
	}

	@Override
	public void onLocationChanged(FileSelection location) {
		// Rebuilding the menu makes onCreateOptionsMenu run again for the new location.
		this.location = location;
		pathBar.updatePath(location);
		bookmarks.setLocation(location);
		invalidateOptionsMenu();
	}

	/**
	 * "Open with": the app chooser for the file.
	 */
	@Override
	public void onOpenWith(File file, boolean chooser) {
		startViewer(file, true);
	}

	@Override
	public boolean onFileLongPressed(File file) {
		return false;
	}

	@Override
	public void onNavigate(FileSelection selection) {
		// setLocation and then refresh(true) load the chosen folder. Closing the drawers
		// afterwards also fires onDrawerClosed, which turns auto refresh back on.
		fileList.setLocation(selection, true);
		fileList.refresh(true);
		drawerLayout.closeDrawers();
	}

	/**
	 * False while the drawer is open, so the list hides its action items.
	 */
	@Override
	public boolean canShowActions() {
		return !drawerLayout.isDrawerOpen(Gravity.START);
	}

	@Override
	public void onEditModeChanged(boolean editing) {
		// While the bookmarks are being edited, the drawer is locked open so that a swipe cannot
		// hide the edit. Leaving edit mode unlocks it.
		drawerLayout.setDrawerLockMode(editing ? DrawerLayout.LOCK_MODE_LOCKED_OPEN : DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	@Override
	public void onResult(String tag, Bundle params) {
	}

	@Override
	public void onDialogChoice(String tag, Bundle params, int choice, boolean isChecked) {
		// A positive choice finishes the activity. This answers the confirm_finish dialog that
		// exit shows.
		if (choice == DialogInterface.BUTTON_POSITIVE) {
			finish();
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// Auto refresh pauses while the drawer covers the list, and the menu is rebuilt so that
		// canShowActions now hides the list's items.
		fileList.setAutoRefresh(false);
		invalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		fileList.setAutoRefresh(true);
		invalidateOptionsMenu();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}

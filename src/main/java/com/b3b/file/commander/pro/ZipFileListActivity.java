/*
 * Lists the contents of the zip archive named by the intent's file URI through a
 * ZipFileListFragment, which is created on a first start and titled with the archive's name. Back
 * steps up inside the archive and leaves the screen once the fragment is at its top. The settings
 * item offers the archive's folder as home.
 */
package com.b3b.file.commander.pro;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.b3b.file.commander.pro.ui.filelist.ZipFileListFragment;
import com.b3b.file.commander.pro.ui.filelist.ZipFileListener;
import com.b3b.file.commander.pro.util.ActivityHelper;

import java.io.File;

/**
 * The archive browser for the .zip in the intent's data.
 */
public class ZipFileListActivity extends Activity implements ZipFileListener {

	private File archive;
	private ZipFileListFragment fileList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(Layout.activity_zip_file_list);
		// The same File gives the title, the fragment's directory argument and the settings home.
		archive = new File(getIntent().getData().getPath());
		setTitle(archive.getName());

		FragmentManager fm = getFragmentManager();
		fileList = (ZipFileListFragment) fm.findFragmentById(Id.container);
		// After a recreation the fragment manager restores the fragment, so the archive argument
		// is set only once.
		if (fileList == null) {
			fileList = new ZipFileListFragment();
			Bundle args = new Bundle();
			args.putSerializable("directory", archive);
			fileList.setArguments(args);
			fm.beginTransaction().add(Id.container, fileList).commit();
			// The fragment adds its analysis task in onCreate; running both adds now lets its view
			// find that task when it is created.
			fm.executePendingTransactions();
		}
	}

	/**
	 * The fragment hides this menu's media scan item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.activity_file_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Id.menu_settings) {
			// The home path offered is the folder that holds the archive, not the archive itself.
			startActivity(new Intent(this, SettingsActivity.class)
					.putExtra("home", archive.getParent()));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// goBack returning false means the listing is at the archive's top level.
		if (!fileList.goBack()) {
			finish();
		}
	}

	/**
	 * Called when the archive was extracted; the list it came from shows the new folder.
	 */
	@Override
	public void onZipFileSelected(File file) {
		finish();
	}
}

/*
 * Builds a pager of every image in the opened file's folder, sorted with the comparator and
 * direction the file list uses, and starts on the opened file. A tap on a page toggles the action
 * bar together with a caption giving the name, size and date. The menu shares or deletes the file
 * on the current page. Deletion goes through a DeleteTaskFragment that reports back in
 * onDeleteDone, which drops the page once the file is really gone.
 */
package com.b3b.file.commander.pro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.b3b.file.commander.pro.service.sort.ComparatorFactory;
import com.b3b.file.commander.pro.service.sort.SortSettings;
import com.b3b.file.commander.pro.task.DeleteTaskFragment;
import com.b3b.file.commander.pro.task.DeleteTaskListener;
import com.b3b.file.commander.pro.ui.adapter.ImagePagerAdapter;
import com.b3b.file.commander.pro.util.ActivityHelper;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Swipes through the images of the opened file's folder, in the list's sort order.
 */
public class ImageViewerActivity extends Activity implements View.OnClickListener, DeleteTaskListener {

	private ViewPager pager;
	private ImagePagerAdapter adapter;
	private TextView fileInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(Layout.activity_image_viewer);
		pager = (ViewPager) findViewById(Id.view_pager);
		fileInfo = (TextView) findViewById(Id.file_info);

		// The intent data must be a file URI. Its path is used as given, and its parent folder is
		// the one listed.
		File opened = new File(getIntent().getData().getPath());
		List<File> images = new ArrayList<>();
		File[] files = opened.getParentFile().listFiles();
		// listFiles gives null for an unreadable folder, which leaves the image list empty.
		if (files != null) {
			for (File file : files) {
				// Only type 30 files become pages, the same type that FileListActivity routes
				// here.
				if (FileUtils.getFileType(file) == 30) {
					images.add(file);
				}
			}
		}
		Collections.sort(images, ComparatorFactory.create(SortSettings.getInstance().getSortItem(),
				SortSettings.getInstance().getDirection()));

		// The adapter gets the longer screen side, for example 1920 on a 1080 by 1920 display, so
		// that one size serves both orientations.
		int size = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		adapter = new ImagePagerAdapter(this, size);
		for (File image : images) {
			adapter.addImage(image);
		}
		adapter.setItemClickListener(this);
		pager.setAdapter(adapter);
		// indexOf matches files by path. If the opened file is not among the images it gives -1,
		// and the pager clamps that to the first page.
		pager.setCurrentItem(images.indexOf(opened));
	}

	/**
	 * A tap shows or hides the action bar and the shown file's name, size and date.
	 */
	@Override
	public void onClick(View view) {
		ActionBar actionBar = getActionBar();
		if (actionBar.isShowing()) {
			actionBar.hide();
			fileInfo.setVisibility(View.GONE);
		} else {
			// The caption is filled in only as the bar is shown, so it describes the page visible
			// at that moment.
			File file = adapter.getImage(pager.getCurrentItem());
			fileInfo.setText(file.getName() + "\n" + FileUtils.formatSizeLocalized(file.length(), this) + "  "
					+ DateFormat.getDateTimeInstance().format(file.lastModified()));
			actionBar.show();
			fileInfo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.activity_image_viewer, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both actions work on the page shown when the item is tapped.
		File file = adapter.getImage(pager.getCurrentItem());
		if (item.getItemId() == Id.menu_share) {
			ActivityHelper.shareFile(this, file);
		} else if (item.getItemId() == Id.menu_delete) {
			FragmentManager fm = getFragmentManager();
			// An existing task fragment is found by tag and reused. A new one is attached at once
			// by executePendingTransactions, so that confirmDelete runs on an added fragment.
			DeleteTaskFragment task = (DeleteTaskFragment) fm.findFragmentByTag("DeleteTaskFragment");
			if (task == null) {
				task = new DeleteTaskFragment();
				fm.beginTransaction().add(task, "DeleteTaskFragment").commit();
				fm.executePendingTransactions();
			}
			task.confirmDelete(file.getAbsolutePath());
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Drops the deleted image's page, and closes the viewer when none is left.
	 */
	@Override
	public void onDeleteDone(boolean result) {
		int index = pager.getCurrentItem();
		File file = adapter.getImage(index);
		// Whether the file still exists decides, not result: a delete that failed or was declined
		// keeps its page.
		if (file != null && !file.exists()) {
			adapter.removeImage(index);
			adapter.notifyDataSetChanged();
		}
		// With no pages left the viewer closes and the list behind it shows again.
		if (adapter.getCount() == 0) {
			finish();
		}
	}
}

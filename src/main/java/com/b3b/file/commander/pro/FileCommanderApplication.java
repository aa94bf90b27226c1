/*
 * Initialises the settings, sort settings, both database helpers and the media scanner once per
 * process, before any activity reads them.
 */
package com.b3b.file.commander.pro;

import android.app.Application;

import com.b3b.file.commander.pro.db.TetraHelper;
import com.b3b.file.commander.pro.db.ThumbnailHelper;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.service.media.MediaScanner;
import com.b3b.file.commander.pro.service.sort.SortSettings;

/**
 * Sets up the singletons before any activity runs.
 */
public class FileCommanderApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings.getInstance().init(this);
		SortSettings.getInstance().init(this);
		TetraHelper.init(this);
		ThumbnailHelper.init(this);
		// The scanner keeps the application context, which lives as long as the process, rather
		// than an activity that may be destroyed.
		MediaScanner.getInstance().setContext(this);
	}
}

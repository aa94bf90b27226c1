/*
 * Holds four display switches for file lists: details, thumbnails, file extensions and hidden
 * files. fromPreferences copies the current values from the shared AppSettings. The plain
 * constructor gives the defaults instead: thumbnails and details on, extensions and hidden files
 * off.
 */
package com.b3b.file.commander.pro.model;

import com.b3b.file.commander.pro.service.AppSettings;

public class ViewSettings {
	
	public static ViewSettings fromPreferences() {
		
		// Each value is copied once, so later changes to the preferences do not reach this object.
		ViewSettings settings = new ViewSettings();
		
		settings.setShowDetail(AppSettings.getInstance().isShowDetail());
		settings.setShowThumbnail(AppSettings.getInstance().isShowThumbnail());	
		settings.setShowExtension(AppSettings.getInstance().isShowExtension());
		settings.setShowHidden(AppSettings.getInstance().isShowHidden());
		
		return settings;
	}

	private boolean showThumbnail = true;
	private boolean showDetail = true;
	private boolean showExtension = false;
	private boolean showHidden = false;

	public ViewSettings() {}

	public void setShowExtension(boolean value) {
		this.showExtension = value;
	}

	public void setShowThumbnail(boolean value) {
		this.showThumbnail = value;
	}

	public boolean isShowExtension() {
		return this.showExtension;
	}

	public boolean isShowThumbnail() {
		return this.showThumbnail;
	}

	public void setShowDetail(boolean value) {
		this.showDetail = value;
	}

	public boolean isShowDetail() {
		return this.showDetail;
	}

	public void setShowHidden(boolean value) {
		this.showHidden = value;
	}

	public boolean isShowHidden() {
		return this.showHidden;
	}
}

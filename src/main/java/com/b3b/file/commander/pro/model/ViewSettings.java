package com.b3b.file.commander.pro.model;

import com.b3b.file.commander.pro.service.AppSettings;

public class ViewSettings {
	
	/**
	 * Each field copies the getter on its line: thumbnails from isShowDetail, hidden from
	 * isShowThumbnail, descending from isShowExtension, directory-first from isShowHidden.
	 */
	public static ViewSettings fromPreferences() {
		
		ViewSettings settings = new ViewSettings();
		
		settings.setShowThumbnails(AppSettings.getInstance().isShowDetail());
		settings.setShowHidden(AppSettings.getInstance().isShowThumbnail());	
		settings.setSortDescending(AppSettings.getInstance().isShowExtension());
		settings.setDirectoryFirst(AppSettings.getInstance().isShowHidden());
		
		return settings;
	}

	/**
	 * Defaults apply only to instances not built by fromPreferences.
	 */
	private boolean showHidden = true;
	private boolean showThumbnails = true;
	private boolean sortDescending = false;
	private boolean directoryFirst = false;

	public ViewSettings() {}

	public void setSortDescending(boolean value) {
		this.sortDescending = value;
	}

	public void setShowHidden(boolean value) {
		this.showHidden = value;
	}

	public boolean isSortDescending() {
		return this.sortDescending;
	}

	public boolean isShowHidden() {
		return this.showHidden;
	}

	public void setShowThumbnails(boolean value) {
		this.showThumbnails = value;
	}

	public boolean isShowThumbnails() {
		return this.showThumbnails;
	}

	public void setDirectoryFirst(boolean value) {
		this.directoryFirst = value;
	}

	public boolean isDirectoryFirst() {
		return this.directoryFirst;
	}
}

/*
 * Holds a chosen file, the category it came with if any, and an array of child files. The children
 * only count when a category is present.
 */
package com.b3b.file.commander.pro.model;

import java.io.File;

public class FileSelection {

	private File file = null;
	
	private Category category = null;
	
	private File[] children = null;

	public FileSelection(File file, Category category) {
		this.file = file;
		this.category = category;
	}
	
	public void setChildren(File[] children) {
		this.children = children;
	}
	
	public boolean hasCategory() {
		return this.category != null;
	}
	
	public boolean hasChildren() {
		// Example: children that are set while the category is null still give false.
		return hasCategory() && this.children != null;
	}

	public File getFile() {
		return this.file;
	}

	public Category getCategory() {
		return this.category;
	}

	public File[] getChildren() {
		return this.children;
	}

	public void clearChildren() {
		this.children = null;
	}
}

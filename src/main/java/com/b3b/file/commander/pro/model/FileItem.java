/*
 * Presents an entry of a zip archive, or an item built from plain values, as a java.io.File. The
 * path is stored relative to parentDir, with one leading and one trailing separator stripped, and
 * the name is taken from its last segment. Most File queries are answered from these fields, and
 * existence and readability follow parentDir. Children are held in a list that callers fill, and
 * the parent is held weakly so a child does not keep it alive.
 */
package com.b3b.file.commander.pro.model;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileItem extends java.io.File {

	private static final FileItem[] EMPTY_CHILDREN = new FileItem[0];
	
	private File parentDir = null;
	private String path;
	private Date modified;
	private long size;
	private boolean directory;
	private List <FileItem> children = null;
	
	private String name;

	private Reference<FileItem> parentRef = null;
	
	public FileItem() {
		// The base File gets an empty path; the overridden methods supply the real values.
		super("");
	}

	public FileItem(File parentDir, ZipArchiveEntry header) {
		super("");
		
		this.parentDir = parentDir;
		
		path = header.getName();
		modified = header.getLastModifiedDate();
		size = header.getSize();
		directory = header.isDirectory();
		
		normalizePath();
		deriveName();
	}
	
	public FileItem(File parentDir, String path, long modified, long size, boolean directory) {
		super("");
		
		this.parentDir = parentDir;
		this.path = path;
		this.modified = new Date(modified);
		this.size = size;
		this.directory = directory;
		
		normalizePath();
		deriveName();
	}
	
	private void normalizePath() {
		
		if (path == null) {
			return;
		}
		
		// Strip one trailing and one leading separator.
		if (path.endsWith(File.separator)) {
			// Example: "docs/a/" becomes "docs/a", and "/x/" becomes "/x" and then "x".
			path = path.substring(0, path.length() - 1);
		}
		if (path.startsWith(File.separator)) {
			path = path.substring(1);
		}
	}
	
	private void deriveName() {
		
		if (path == null) {
			return;
		}
		
		// Example: "docs/a.txt" gives "a.txt", and "a.txt" with no separator gives itself.
		int index = path.lastIndexOf(File.separator);
		if (index >= 0) {
			name = path.substring(index + 1);
		} else {
			name = path;
		}
	}
	
	public List <FileItem> getChildren() {
		if (children == null) {
			// The list is created on first call, so callers can add children through the returned
			// list.
			children = new ArrayList <FileItem >();
		}
		return children;
	}
	
	public void setParent(FileItem file) {
		if (file != null) {
			// A null argument keeps the earlier parent rather than clearing it.
			parentRef = new WeakReference<FileItem>(file);
		}
	}
	
	public FileItem[] getChildArray() {
		if (children == null) {
			// With no list, a shared empty array is returned; otherwise a new array is built, so
			// changing it does not touch the list.
			return EMPTY_CHILDREN;
		}
		return children.toArray(new FileItem[children.size()]);
	}

	@Override
	public boolean canRead() {
		// Readability, like existence, follows the containing parentDir, not the entry itself.
		return this.parentDir != null && this.parentDir.canRead();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof FileItem) {
			// Items are equal when their absolute path strings match, which means the same
			// parentDir path plus the same relative path.
			return o.toString().equals(this.toString());
		}
		return false;
	}

	@Override
	public boolean exists() {
		return this.parentDir != null && this.parentDir.exists();
	}

	@Override
	public String getAbsolutePath() {
		// Example: parentDir "/sdcard/a.zip" with path "docs/x" gives "/sdcard/a.zip/docs/x". A
		// null path gives parentDir's path, and no parentDir gives "".
		return this.parentDir != null ? (path != null ? 
			(this.parentDir.getAbsolutePath() + File.separator + path) : 
				this.parentDir.getAbsolutePath()) : "";
	}

	@Override
	public File getCanonicalFile() {
		return this;
	}

	@Override
	public String getName() {
		// A null path stands for the parent directory itself, so its name is used.
		return (path == null && this.parentDir != null) ? this.parentDir.getName() : name;
	}

	@Override
	public String getParent() {
		
		// A parent that is still alive wins; otherwise the parent is cut from the path text, so
		// "docs/x" gives "docs" and "x" gives null.
		if (parentRef != null) {
			FileItem parent = parentRef.get();
			if (parent != null) {
				return parent.getPath();
			}
		}
		
		String parentPath = null;
		
		if (path != null) {
			if (path.contains(File.separator)) {
				int index = path.lastIndexOf(File.separator);
				parentPath = path.substring(0, index);
			}
		}
		
		return parentPath;
	}

	@Override
	public File getParentFile() {
		
		if (parentRef != null) {
			FileItem parent = parentRef.get();
			if (parent != null) {
				return parent;
			}
		}
		
		return null;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public boolean isDirectory() {
		return this.directory;
	}

	@Override
	public boolean isFile() {
		return !isDirectory();
	}

	@Override
	public boolean isHidden() {
		return this.name.startsWith(".");
	}

	@Override
	public long lastModified() {
		return this.modified.getTime();
	}

	@Override
	public long length() {
		return this.size;
	}

	@Override
	public File[] listFiles() {
		return getChildArray();
	}

	@Override
	public String toString() {
		return getAbsolutePath();
	}
}

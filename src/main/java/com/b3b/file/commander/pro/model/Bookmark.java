/*
 * Holds one bookmark's name, path, integer type and two optional extra strings, along with the
 * table and column names that BookmarkDao uses. A bookmark can be made from a FileSelection and
 * turned back into one that holds only a File for the path. copy and clone copy every field one by
 * one.
 */
package com.b3b.file.commander.pro.model;

import java.io.File;
import java.io.Serializable;

public class Bookmark implements Serializable {

	public static Bookmark fromSelection(FileSelection selection) {
		
		Bookmark bookmark = new Bookmark();
		bookmark.setType(UNSPECIFIED);
		bookmark.setName(selection.getFile().getName());
		bookmark.setPath(selection.getFile().getAbsolutePath());
		
		return bookmark;
	}
	
	public Bookmark copy() {
		
		Bookmark bookmark = new Bookmark();
		bookmark.id = id;
		bookmark.name = name;
		bookmark.path = path;
		bookmark.type = type;
		bookmark.extra1 = extra1;
		bookmark.extra2 = extra2;
		
		return bookmark;
	}
	
	/**
	 * Default type for new bookmarks; isRegular treats it as regular.
	 */
	public static final int UNSPECIFIED = 20;
	
	public static final int DB_VERSION  = 1;
	
	public static final String TABLE_NAME    = "tbl_bookmark";
	
	public static final String _ID           = "_id";
	public static final String NAME          = "name";
	public static final String PATH          = "path";
	public static final String TYPE          = "type";
	public static final String EXTRA1		 = "extra1";
	public static final String EXTRA2		 = "extra2";
	
	/**
	 * Null until the bookmark is stored; insertBookmarks sets it.
	 */
	private Long id = null;
	
	private String name = "";
	private String path = "";
	private int type = UNSPECIFIED;
	/**
	 * The extras start empty but can become null when read from rows where they are NULL.
	 */
	private String extra1 = "";
	private String extra2 = "";

	public Bookmark() {}
	
	public FileSelection toSelection() {
		// The rebuilt selection has no category, so its hasChildren is always false.
		return new FileSelection(new File(path), null);
	}
	
	public boolean isRegular() {
		
		// Only Category.TEXT and 999 give false; every other type, including UNSPECIFIED, gives
		// true.
		switch (type) {
		case Category.TEXT:
			return false;
		case 999:
			return false;
		}
		
		return true;
	}

	/**
	 * The name the bookmark dialog starts from.
	 */
	public String getDisplayName() {
		return name;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public Object clone() {
		
		return copy();
	}
}

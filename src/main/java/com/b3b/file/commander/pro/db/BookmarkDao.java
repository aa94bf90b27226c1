/*
 * Stores bookmarks in one SQLite table through a single shared instance, and every call takes the
 * open database from the caller. createTable builds the table, insertBookmarks writes a whole
 * list, queryBookmarks reads the rows back in id order and deleteBookmarks empties the table. Each
 * insert call restarts ids at 1, so existing rows with those ids would clash on the primary key
 * unless deleteBookmarks runs first.
 */
package com.b3b.file.commander.pro.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.b3b.file.commander.pro.model.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao {

	private static BookmarkDao instance = new BookmarkDao();
	
	public static BookmarkDao getInstance() {
		return instance;
	}
	
	private BookmarkDao() {}

	/**
	 * Reads columns by position 0 to 5, so it depends on the column order in createTable and on
	 * SELECT * returning columns in that order.
	 */
	private Bookmark readBookmark(Cursor cursor) {
		Bookmark entity = new Bookmark();
		entity.setId(cursor.getLong(0));
		entity.setName(cursor.getString(1));
		entity.setPath(cursor.getString(2));
		entity.setType(cursor.getInt(3));
		entity.setExtra1(cursor.getString(4));
		entity.setExtra2(cursor.getString(5));
		return entity;
	}
	
	public void createTable(SQLiteDatabase db) {
		
		StringBuilder sql;

		sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(Bookmark.TABLE_NAME).append(" (");
		sql.append(Bookmark._ID).append(" INTEGER PRIMARY KEY NOT NULL, ");
		sql.append(Bookmark.NAME).append(" TEXT NOT NULL, ");
		sql.append(Bookmark.PATH).append(" TEXT NOT NULL, ");
		sql.append(Bookmark.TYPE).append(" INTEGER NOT NULL, ");
		sql.append(Bookmark.EXTRA1).append(" TEXT NULL, ");
		sql.append(Bookmark.EXTRA2).append(" TEXT NULL ");
		sql.append(")");
		db.execSQL(sql.toString());
	}

	public void insertBookmarks(SQLiteDatabase db, List<Bookmark> bookmarks) {
		
		// No column list is named, so the six placeholders must follow the table's column order
		// exactly.
		SQLiteStatement stmt = db.compileStatement(String.format(
				"INSERT INTO %s VALUES (?, ?, ?, ?, ?, ?);", 
				Bookmark.TABLE_NAME));
		
		try {
			for (int i = 0; i < bookmarks.size(); i++) {
				int index = 0;
				Bookmark bookmark = bookmarks.get(i);
				// Ids come from list position: the first bookmark gets 1 and the third gets 3, so
				// list order becomes stored order.
				long id = i + 1L;
				stmt.bindLong(++index, id);
				stmt.bindString(++index, bookmark.getName());
				stmt.bindString(++index, bookmark.getPath());
				stmt.bindLong(++index, bookmark.getType());
				// The extras may be NULL in the table; a null binds as NULL.
				DatabaseUtils.bindObjectToProgram(stmt, ++index, bookmark.getExtra1());
				DatabaseUtils.bindObjectToProgram(stmt, ++index, bookmark.getExtra2());
				stmt.executeInsert();
				// The id is set only after its row is inserted, so a throw leaves that bookmark's
				// id unchanged.
				bookmark.setId(id);
			}
		} finally {
			// Closing in finally releases the statement even when an insert throws partway; rows
			// inserted before the throw stay unless an enclosing transaction rolls back.
			stmt.close();
		}
	}

	public List<Bookmark> queryBookmarks(SQLiteDatabase db) {
		
		List<Bookmark> list = new ArrayList<Bookmark>();
		
		final String sql = String.format("SELECT * FROM %s ORDER BY %s", 
				Bookmark.TABLE_NAME, Bookmark._ID);
		
		Cursor cursor = db.rawQuery(sql, null);

		// On an empty table moveToFirst leaves the cursor after the last row, so the loop adds
		// nothing and an empty list is returned.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			list.add(readBookmark(cursor));
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	public void deleteBookmarks(SQLiteDatabase db) {
		
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ").append(Bookmark.TABLE_NAME);
		db.execSQL(sql.toString());
	}
}

/*
 * Caches thumbnails in SQLite as PNG bytes, keyed by a file's absolute path and last-modified
 * time. putThumbnail removes every earlier row for the path and then inserts the new one.
 * getThumbnail finds a row only when both the path and the modified time still match, so a file
 * changed since it was cached misses. createTable builds the table and a unique index on (path,
 * modified).
 */
package com.b3b.file.commander.pro.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;

import com.b3b.file.commander.pro.util.ImageUtils;

import java.io.File;

public class ThumbnailDao {

	private static ThumbnailDao instance = new ThumbnailDao();

	public static ThumbnailDao getInstance() {
		return instance;
	}

	private ThumbnailDao() {}

	public Bitmap getThumbnail(SQLiteDatabase db, File file) {
		
		Bitmap bitmap = null;
		
		final String path = file.getAbsolutePath();
		final long modified = file.lastModified();

		final String sql = String.format("SELECT %s FROM %s WHERE %s = ? AND %s = ?", 
				"thumb", "tbl_thumbnail", "path", "modified");
		
		// The time is bound as text, but the INTEGER affinity of the modified column makes SQLite
		// compare it as a number.
		Cursor cursor = db.rawQuery(sql, new String[] {path, String.valueOf(modified)});

		cursor.moveToFirst();
		// Only the first row is read; the unique index allows at most one row per path and time.
		if (cursor.isAfterLast() == false) {
			byte[] bytes = cursor.getBlob(0);
			// A null blob gives a null result, the same as when no row matches.
			if (bytes != null) {
				bitmap = ImageUtils.decodeBytes(bytes);
			}
		}

		cursor.close();

		return bitmap;	
	}
	
	public void createTable(SQLiteDatabase db) {

		StringBuilder sql;

		sql = new StringBuilder();
		sql.append("CREATE TABLE ").append("tbl_thumbnail").append(" (");
		sql.append("_id").append(" INTEGER PRIMARY KEY NOT NULL, ");
		sql.append("path").append(" TEXT NOT NULL, ");
		sql.append("thumb").append(" BLOB NOT NULL, ");
		sql.append("modified").append(" INTEGER NOT NULL ");
		sql.append(")");
		db.execSQL(sql.toString());

		// The index rejects a second row with the same path and modified time.
		sql = new StringBuilder();
		sql.append("CREATE UNIQUE INDEX ").append("path_modified_key")
			.append(" ON ").append("tbl_thumbnail")
			.append(" (").append("path").append(", ").append("modified").append(")");
		db.execSQL(sql.toString());
	}
	
	public void putThumbnail(SQLiteDatabase db, File file, Bitmap bitmap) {
		
		final String path = file.getAbsolutePath();
		final long modified = file.lastModified();
		
		byte[] bytes = ImageUtils.toPngBytes(bitmap);
		// If encoding gives no bytes, nothing is stored and any earlier row for the path stays.
		if (bytes == null) {
			return;
		}
		
		// Deleting first keeps at most one row per path, drops thumbnails of older versions of the
		// file and avoids a clash on the unique index.
		deleteThumbnail(db, path);

		SQLiteStatement stmt = db.compileStatement(String.format(
				"INSERT INTO %s VALUES (?, ?, ?, ?);", 
				"tbl_thumbnail"));
		
		int index = 0;
		// A NULL _id lets SQLite assign the row id.
		stmt.bindNull(++index);
		stmt.bindString(++index, path);
		stmt.bindBlob(++index, bytes);
		stmt.bindLong(++index, modified);

		stmt.executeInsert();
		stmt.close();
	}
	
	public void deleteThumbnail(SQLiteDatabase db, String path) {
		
		db.execSQL(String.format(
				"DELETE FROM %s WHERE %s = ?", 
				"tbl_thumbnail", "path"), 
				new String[] {path});
	}

	public void clearThumbnails(SQLiteDatabase db) {
		
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ").append("tbl_thumbnail");
		db.execSQL(sql.toString());
	}
}

/*
 * Opens the app's "tetra" database through one shared helper, and getInstance returns null until
 * init has run. init opens the database at once, so on first creation onCreate builds the bookmark
 * table inside a transaction. onUpgrade does nothing when the version changes.
 */
package com.b3b.file.commander.pro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.b3b.file.commander.pro.model.Bookmark;

public class TetraHelper extends SQLiteOpenHelper {

	private static TetraHelper instance = null;

	private final BookmarkDao bookmarkDao = BookmarkDao.getInstance();
	
	protected final Context context;
	
	public static TetraHelper getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance = new TetraHelper(context);
		// Opening here makes first-time table creation happen during init rather than at first
		// use.
		instance.getReadableDatabase();
	}
	
	private TetraHelper(Context context) {
		super(context, "tetra", null, Bookmark.DB_VERSION);
		this.context = context;
	}
	
	private void createTables(SQLiteDatabase db) {
    	bookmarkDao.createTable(db);
	}
    
    @Override
	public void onCreate(SQLiteDatabase db) {
    	
		// If table creation throws, endTransaction runs without setTransactionSuccessful and the
		// creation is rolled back.
		db.beginTransaction();
		try {
			createTables(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}

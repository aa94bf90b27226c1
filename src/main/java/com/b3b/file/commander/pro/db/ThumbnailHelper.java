/*
 * Keeps the thumbnail database in a file named "thumb" in the app's external cache directory,
 * through one shared instance set by init. init opens the database only when isStorageAvailable is
 * true and ignores any exception, so getInstance can return a helper whose database has not been
 * opened. onCreate builds the thumbnail table inside a transaction, and vacuum lets callers
 * compact the file.
 */
package com.b3b.file.commander.pro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class ThumbnailHelper extends SQLiteOpenHelper {

	public static File getDatabaseFile(Context context) {
		// Builds the same path that the constructor passes as the database name.
		return new File(context.getExternalCacheDir() + File.separator + "thumb");
	}
	
	private static ThumbnailHelper instance = null;

	private final ThumbnailDao dao = ThumbnailDao.getInstance();
	
	protected final Context context;
	
	public static boolean isStorageAvailable() {
		// True when external storage is mounted, or when it is not removable, whatever its state.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable();
	}
	
	public static ThumbnailHelper getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance = new ThumbnailHelper(context);
		try {
			if (isStorageAvailable()) {
				instance.getReadableDatabase();
			}
		} catch (Exception e) {}
	}
	
	private ThumbnailHelper(Context context) {
		// A full path as the name puts the database file at that location instead of the app's
		// private databases directory.
		super(context, context.getExternalCacheDir() + File.separator + "thumb", 
				null, 1);
			this.context = context;
	}
	
	private void createTables(SQLiteDatabase db) {
    	dao.createTable(db);
    }
    
    @Override
	public void onCreate(SQLiteDatabase db) {
    	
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

	public static void vacuum(SQLiteDatabase db) {

		db.execSQL("vacuum");
	}
}

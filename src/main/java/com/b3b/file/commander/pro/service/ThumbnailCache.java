package com.b3b.file.commander.pro.service;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.b3b.file.commander.pro.db.ThumbnailDao;
import com.b3b.file.commander.pro.db.ThumbnailHelper;

import java.io.File;

/**
 * Thumbnails cache. Thumbnail bitmaps are stored in the local Sqlite database.
 */
public class ThumbnailCache
{
    /**
     * Created eagerly, so the ThumbnailDao instance is fetched when this class is first loaded.
     */
    private static ThumbnailCache instance = new ThumbnailCache();
    private ThumbnailDao dbStore;

    private ThumbnailCache() //私有化构造方法
    {
        dbStore = ThumbnailDao.getInstance();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ThumbnailCache getInstance() //获取缩略图缓存的实例
    {
        return instance;
    }

    /**
     * Gets cached thumbnail of the file.
     *
     * @param f the f
     * @return the cached thumbnail or null
     */
    public Bitmap getThumbnail(final File f)
    {
        // The cache is best effort. Unavailable storage or any database error yields null, and the
        // caller then builds the thumbnail itself.
        Bitmap result = null;
        if (ThumbnailHelper.isStorageAvailable()) {
            try {
                SQLiteDatabase db = ThumbnailHelper.getInstance().getReadableDatabase();
                result = dbStore.getThumbnail(db, f);
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Save thumbnail in database.
     *
     * @param f the f
     * @param thumb the thumbnail bitmap
     */
    public void putThumbnail(final File f, final Bitmap thumb)
    {
        if (ThumbnailHelper.isStorageAvailable()) {
            SQLiteDatabase db = null;
            try {
                db = ThumbnailHelper.getInstance().getWritableDatabase();
                // Without setTransactionSuccessful(), endTransaction() rolls back. A failed put
                // therefore leaves no partial row.
                db.beginTransaction();
                dbStore.putThumbnail(db, f, thumb);
                db.setTransactionSuccessful();
            } catch (Exception ignore) {
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Clear thumbnails database.
     */
    public void clear()
    {
        if (ThumbnailHelper.isStorageAvailable()) {
            try {
                SQLiteDatabase db = ThumbnailHelper.getInstance().getWritableDatabase();
                dbStore.clearThumbnails(db);
                // Vacuum runs after the delete so the database file actually shrinks.
                ThumbnailHelper.vacuum(db);
            } catch (Exception ignore) {
            }
        }
    }

}

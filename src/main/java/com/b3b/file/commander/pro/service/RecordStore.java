/*
 * A singleton over the bookmark DAO and the shared database helper. Reads return the bookmarks as
 * stored, while add, update and remove each load the full list, change it in memory and hand it to
 * saveBookmarks.
 */
package com.b3b.file.commander.pro.service;

import android.database.sqlite.SQLiteDatabase;

import com.b3b.file.commander.pro.db.BookmarkDao;
import com.b3b.file.commander.pro.db.TetraHelper;
import com.b3b.file.commander.pro.model.Bookmark;

import java.util.Iterator;
import java.util.List;

/**
 * The stored bookmarks, in their order. Every change rewrites the table in one transaction, so
 * ids follow the list positions.
 */
public class RecordStore {

    private static RecordStore instance = new RecordStore();

    private final BookmarkDao dao = BookmarkDao.getInstance();

    private RecordStore() {
    }

    public static RecordStore getInstance() {
        return instance;
    }

    /**
     * Queries the database on every call. This class keeps no list between calls.
     */
    public List<Bookmark> getBookmarks() {
        return dao.queryBookmarks(TetraHelper.getInstance().getReadableDatabase());
    }

    public void add(Bookmark bookmark) {
        List<Bookmark> bookmarks = getBookmarks();
        // A new bookmark always goes to the end of the order.
        bookmarks.add(bookmark);
        saveBookmarks(bookmarks);
    }

    public void update(Bookmark bookmark) {
        List<Bookmark> bookmarks = getBookmarks();
        for (int i = 0; i < bookmarks.size(); i++) {
            // Matching is by id, and the given bookmark's id must be non-null. Every entry with
            // that id is replaced, and an id not in the list changes nothing but still rewrites
            // the table.
            if (bookmark.getId().equals(bookmarks.get(i).getId())) {
                bookmarks.set(i, bookmark);
            }
        }
        saveBookmarks(bookmarks);
    }

    public void removeBookmark(Bookmark bookmark) {
        List<Bookmark> bookmarks = getBookmarks();
        for (Iterator<Bookmark> it = bookmarks.iterator(); it.hasNext(); ) {
            // Removes every entry whose id equals the given one. An unknown id leaves the list
            // unchanged.
            if (bookmark.getId().equals(it.next().getId())) {
                it.remove();
            }
        }
        saveBookmarks(bookmarks);
    }

    public void saveBookmarks(List<Bookmark> bookmarks) {
        SQLiteDatabase db = TetraHelper.getInstance().getWritableDatabase();
        // If the delete or the insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back, so the old rows stay.
        db.beginTransaction();
        try {
            dao.deleteBookmarks(db);
            dao.insertBookmarks(db, bookmarks);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

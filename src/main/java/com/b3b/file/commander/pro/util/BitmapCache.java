package com.b3b.file.commander.pro.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LRU cache from file path to Bitmap. sizeOf is not overridden, so maxSize counts entries, not
 * bytes. Placeholder entries mark paths that were already tried.
 */
public class BitmapCache extends LruCache<String, Bitmap> {

    private final Bitmap placeholderBitmap;
    private final Bitmap errorPlaceholderBitmap;

    public BitmapCache(int maxSize) {
        super(maxSize);
        // Two separate 1x1 bitmaps, so hasRealBitmap and isErrorPlaceholder can tell the
        // placeholders apart by reference.
        placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        errorPlaceholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
    }

    public void clearCache() {
        evictAll();
    }

    public void putPlaceholder(String path) {
        put(path, placeholderBitmap);
    }

    protected void recycleBitmap(boolean evicted, String path, Bitmap oldValue, Bitmap newValue) {
        // Runs on eviction, on replacement by put and on evictAll, so a bitmap handed out earlier
        // becomes unusable once its entry leaves the cache.
        if (oldValue != null && !oldValue.isRecycled())
            oldValue.recycle();
    }

    /**
     * Put a placeholder indicating that we tried but failed to process the file.
     *
     * @param path Path of the file.
     */
    public void putErrorPlaceholder(String path) {
        put(path, errorPlaceholderBitmap);
    }

    /**
     * @param path String key
     * @return true if we have an entry (placeholder or real bitmap).
     */
    public boolean contains(String path) {
        // get counts as an access and moves the entry to the most recently used end.
        return get(path) != null;
    }

    /**
     * @param path String key
     * @return true if we have a real bitmap (not a placeholder).
     */
    public boolean hasRealBitmap(String path) {
        Bitmap existing = get(path);
        return existing != null && existing != placeholderBitmap && existing != errorPlaceholderBitmap;
    }

    /**
     * @param path String key
     * @return true if entry is error placeholder
     */
    public boolean isErrorPlaceholder(String path) {
        Bitmap existing = get(path);
        return existing == errorPlaceholderBitmap;
    }

    @Override
    protected void entryRemoved(boolean evicted, String path, Bitmap oldValue, Bitmap newValue) {
        recycleBitmap(evicted, path, oldValue, newValue);
    }
}

package com.b3b.file.commander.pro.service;

import android.graphics.Bitmap;

/**
 * Classes which are interested in thumbnail status change can listen to events
 * using this interface.
 */
public interface ThumbnailListener
{
    /**
     * Invoked when thumbnail is created or loaded from the cache.
     * 在创建或从缓存中加载缩略图时调用
     * @param thumb the thumbnail
     * @param path the path of the file
     */
    void onThumbnailReady(Bitmap thumb, String path);

    /**
     * Invoked before a queued thumbnail gets loaded.
     * 在加载已排队的缩略图之前调用。
     * @param path the path of the file
     * @return the boolean whether the thumbnail should be loaded or not
     */
    boolean shouldLoad(String path);
}

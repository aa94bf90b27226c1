/*
 * Drains a ThumbnailLoader's queue on a background thread. It sleeps the loader's delay once, then
 * takes each head path under the lock and loads and reports it outside the lock, so enqueue is not
 * blocked. When the queue is empty it clears loader.thread and exits.
 */
package com.b3b.file.commander.pro.service;

import android.graphics.Bitmap;

class ThumbnailWorker implements Runnable
{
    final ThumbnailLoader loader;

    ThumbnailWorker(ThumbnailLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        try {
            Thread.sleep(loader.delay);
            loader.delay = 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        while (true) {
            String path;
            synchronized (loader.lock) {
                if (loader.queue.size() > 0) {
                    path = loader.queue.get(0);
                } else {
                    loader.thread = null;
                    return;
                }
            }

            Bitmap thumb;
            if (loader.shouldLoad(path)) {
                thumb = loader.loadThumbnail(path, loader.width, loader.height);
                loader.notifyListener(thumb, path);
            }

            synchronized (loader.lock) {
                // The head is removed only if it is still this path, since clearQueue may have
                // emptied or refilled the list meanwhile.
                if (loader.queue.size() > 0 && loader.queue.get(0).equals(path)) {
                    loader.queue.remove(0);
                }
            }
        }
    }
}

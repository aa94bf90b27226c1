package com.b3b.file.commander.pro.service;

import android.graphics.Bitmap;

/**
 * Handles queued paths one at a time, in insertion order, until the queue is empty, then exits.
 */
class ThumbnailWorker implements Runnable
{
    final ThumbnailLoader context;

    ThumbnailWorker(ThumbnailLoader context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        try {
            // Waits before the first item only.
            Thread.sleep(context.delay);
            context.delay = 0;
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        while (true) {
            String path;
            synchronized (context.lock) {
                if (context.queue.size() > 0) {
                    // The path is peeked, not removed, so enqueue() still sees a non-empty queue
                    // while this path loads.
                    path = (String) context.queue.get(0);
                } else {
                    context.thread = null;
                    return;
                }
            }

            Bitmap thumb;
            // A path the listener declines is dropped without a callback.
            if (context.shouldLoad(path)) {
                thumb = context.loadThumbnail(path, context.width, context.height);
                context.notifyListener(thumb, path);
            }

            synchronized (context.lock) {
                // If clearQueue() ran meanwhile, the head is a different path or absent and must
                // not be removed.
                if (context.queue.size() > 0 && context.queue.get(0).equals(path)) {
                    context.queue.remove(0);
                }
            }
        }
    }
}

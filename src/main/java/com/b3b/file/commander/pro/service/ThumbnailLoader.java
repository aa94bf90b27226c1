/*
 * Builds thumbnail bitmaps for image, video and APK files away from the calling thread. enqueue
 * adds a path to a shared queue and starts a ThumbnailWorker thread if none is running. The worker
 * reads this class's package-private fields directly and calls shouldLoad, loadThumbnail and
 * notifyListener for each path. loadThumbnail uses ThumbnailCache only when the use-cache setting
 * is on; otherwise createThumbnail picks a builder by file type. The listener is held weakly, so
 * the loader does not keep it alive.
 */
package com.b3b.file.commander.pro.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.b3b.file.commander.pro.util.FileUtils;
import com.b3b.file.commander.pro.util.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Thumbnail loader.
 */
public class ThumbnailLoader
{
    /**
     * Target size that the worker passes to loadThumbnail for every queued path.
     */
    int width = 0;
    int height = 0;
    private Context context = null;
    /**
     * Non-null while a worker thread runs; the worker sets it back to null under lock when it
     * finds the queue empty.
     */
    Thread thread = null;
    private ThumbnailCache cache;
    /**
     * Once the listener is collected, shouldLoad returns false, so the remaining queued paths are
     * skipped.
     */
    private WeakReference<ThumbnailListener> listener = null;
    /**
     * Guards queue and thread, which are shared by callers of enqueue and clearQueue and by the
     * worker.
     */
    Object lock = new Object();
    /**
     * Milliseconds the next worker thread sleeps before its first item; the worker resets it to 0
     * after sleeping.
     */
    long delay = 0;
    /**
     * The head path stays in the list while the worker processes it and is removed only
     * afterwards.
     */
    ArrayList<String> queue = new ArrayList<>();

    private Runnable worker = new ThumbnailWorker(this);

    /**
     * Instantiates a new Thumbnail loader.
     *
     * @param context the context
     * @param width the width
     * @param height the height
     * @param listener the listener
     */
    public ThumbnailLoader(
            Context context, int width, int height,
            ThumbnailListener listener
    )
    {
        this.context = context;
        this.width = width;
        this.height = height;
        this.cache = ThumbnailCache.getInstance();
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Drawable to bitmap.
     *
     * @param drawable the drawable
     * @return the bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // ARGB_4444 uses 16 bits per pixel, half the memory of ARGB_8888, at lower colour
        // precision.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Create image thumbnail.
     *
     * @param image the image file
     * @param width 图片宽度
     * @param height 图片高度
     * @return thumbnail
     */
    public static Bitmap createImageThumbnail(String image, int width, int height) //创建图片的缩略图 (根据请求的图片宽高创建缩略图)
    {
        return ImageUtils.decodeThumbnail(image, width, height, true);
    }

    /**
     * Create apk thumbnail.
     *
     * @param file the file
     * @param width the width
     * @param height the height
     * @param context the context
     * @return the bitmap
     */
    public static Bitmap createApkThumbnail(
            String file, int width, int height, Context context
    )
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(file, 0);
        if (pkgInfo != null && pkgInfo.applicationInfo != null) {
            // Pointing both source paths at the archive lets loadIcon find the icon in this
            // uninstalled file's resources.
            pkgInfo.applicationInfo.sourceDir = file;
            pkgInfo.applicationInfo.publicSourceDir = file;
            Drawable icon = pkgInfo.applicationInfo.loadIcon(pm);
            if (icon != null) {
                // Scales and centre-crops the icon to width by height; the recycle option frees
                // the intermediate full-size bitmap.
                return ThumbnailUtils.extractThumbnail(
                        drawableToBitmap(icon), width, height,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                );
            }
        }
        return null;
    }

    final void notifyListener(Bitmap thumb, String path)
    {
        ThumbnailListener l = listener.get();
        if (l != null) {
            l.onThumbnailReady(thumb, path);
        }
    }

    /**
     * Create video thumbnail.
     *
     * @param file the file
     * @param width the width
     * @param height the height
     * @return the bitmap
     */
    public static Bitmap createVideoThumbnail(
            String file, int width, int height
    )
    {
        Bitmap bm = ThumbnailUtils.createVideoThumbnail(file, MediaStore.Video.Thumbnails.MICRO_KIND);
        bm = ThumbnailUtils.extractThumbnail(
                bm, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT
        );
        return bm;
    }

    final boolean shouldLoad(String path)
    {
        ThumbnailListener l = listener.get();
        return l != null && l.shouldLoad(path);
    }

    /**
     * A cache hit is returned as stored, without resizing to width and height. Null results are
     * not cached, so a file that fails is tried again on every request.
     */
    final Bitmap loadThumbnail(String path, int width, int height)
    {
        Bitmap result = null;
        File f = new File(path);
        if (f.exists() && f.canRead()) {
            boolean useCache = AppSettings.getInstance().isUseCache();
            if (useCache) {
                result = cache.getThumbnail(f);
                if (result != null) {
                    return result;
                }
            }

            result = createThumbnail(path, width, height);
            if (useCache && result != null) {
                cache.putThumbnail(f, result);
            }
        }
        return result;
    }

    /**
     * Exceptions and OutOfMemoryError are swallowed so one bad file yields null instead of ending
     * the worker thread; other file types also give null.
     */
    private Bitmap createThumbnail(String path, int width, int height)
    {
        Bitmap result = null;
        try {
            File f = new File(path);
            if (f.exists() && f.canRead()) {
                int ft = FileUtils.getFileType(f);
                if (ft == 30) { // image
                    result = createImageThumbnail(path, width, height);
                } else if (ft == 40) { // video
                    result = createVideoThumbnail(path, width, height);
                } else if (ft == 70) { // apk
                    result = createApkThumbnail(path, width, height, context);
                }
            }
        } catch (Exception | OutOfMemoryError ignore) {
        }
        return result;
    }

    /**
     * Clear queue.
     */
    public void clearQueue()
    {
        // A path the worker is already loading is still delivered to the listener.
        synchronized (lock) {
            queue.clear();
        }
    }

    /**
     * Enqueue thumbnail loading.
     *
     * @param path the path
     */
    public void enqueue(String path)
    {
        synchronized (lock) {
            queue.add(path);
            // Only one worker runs at a time; duplicate paths are kept, and each one is loaded.
            if (thread == null) {
                thread = new Thread(worker);
                thread.start();
            }
        }
    }

    /**
     * Sets delay.
     *
     * @param delay the delay
     */
    public void setDelay(boolean delay)
    {
        // Only a worker that starts later sleeps this long; a running worker resets the value to 0
        // after its own sleep.
        if (delay) {
            this.delay = 500;
        } else {
            this.delay = 0;
        }
    }

}

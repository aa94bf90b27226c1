package com.b3b.file.commander.pro.service;

import org.apache.commons.io.IOUtils;

import android.content.Context;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.media.MediaScanner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

/**
 * Copies or moves files and folder trees into a folder on the calling thread. A problem is handed
 * to the listener as a FileOperation whose type is its code (1 target exists, 101 into itself,
 * 102 same folder, 103 can't replace, 104 no access, 100 any other failure); the task then waits
 * for the answer, as ZipExtractor does.
 */
public class FileOperationTask {

    private final File destination;
    private final File[] sources;
    private final boolean move;

    private OperationListener listener = null;
    private volatile boolean cancelled = false;
    private volatile boolean retryOnce = false;
    private volatile boolean overwriteAll = false;
    private final HashSet<Integer> ignoredErrors = new HashSet<>();
    private CountDownLatch latch;

    // Same weighting as ZipCompressor: each item counts as 100 on top of its bytes.
    private long totalBytes = 0;
    private long bytesDone = 0;

    public FileOperationTask(Context context, File destination, File[] sources, boolean move) {
        this.destination = destination;
        this.sources = sources;
        this.move = move;
    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * @return true when the run got to its end, skipped items included; false when cancelled
     */
    public Boolean execute() {
        for (File source : sources) {
            totalBytes += measure(source);
        }
        for (File source : sources) {
            if (cancelled) {
                break;
            }
            File target = new File(destination, source.getName());
            if (isWithin(source, destination)) {
                report(101, source, target);
            } else if (destination.equals(source.getParentFile())) {
                report(102, source, target);
            } else if (!source.canRead() || !destination.canWrite()) {
                report(104, source, target);
            } else {
                transfer(source, target);
            }
            progress(measure(source));
        }
        MediaScanner.getInstance().requestScan(destination);
        if (move && sources.length > 0 && sources[0].getParentFile() != null) {
            MediaScanner.getInstance().requestScan(sources[0].getParentFile());
        }
        return !cancelled;
    }

    /**
     * Puts one item at target, asking first when target exists; a folder goes child by child. The
     * bytes are counted by the caller.
     */
    private void transfer(File source, File target) {
        if (cancelled) {
            return;
        }
        if (target.exists()) {
            if (target.isDirectory() != source.isDirectory()) {
                report(103, source, target);
                return;
            }
            if (!overwriteAll && !report(1, source, target)) {
                return;
            }
            if (!target.isDirectory()) {
                target.delete();
            }
        }
        if (move && !target.exists() && source.renameTo(target)) {
            return;
        }
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdir()) {
                report(100, source, target);
                return;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    transfer(child, new File(target, child.getName()));
                }
            }
            if (move) {
                // goes only when all it held has gone
                source.delete();
            }
        } else if (copyFile(source, target) && move) {
            source.delete();
        }
    }

    private boolean copyFile(File source, File target) {
        byte[] buffer = new byte[64 * 1024];
        InputStream in = null;
        OutputStream out = null;
        boolean success = false;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            out = new BufferedOutputStream(new FileOutputStream(target));
            int len;
            while (!cancelled && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            success = !cancelled;
        } catch (IOException e) {
            report(100, source, target);
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        if (success) {
            target.setLastModified(source.lastModified());
        } else {
            // a partial copy is removed
            target.delete();
        }
        return success;
    }

    /**
     * Hands the problem to the listener and waits for its answer, unless the code is ignored.
     *
     * @return true when the answer asks to try the item once more, replacing the target
     */
    private boolean report(int code, File source, File target) {
        if (ignoredErrors.contains(code) || cancelled) {
            return false;
        }
        if (listener == null) {
            cancel();
            return false;
        }
        FileOperation event = new FileOperation(code);
        event.setSource(source);
        event.setDestination(target);
        latch = new CountDownLatch(1);
        listener.onFailure(event);
        try {
            latch.await();
        } catch (InterruptedException e) {
            cancel();
        }
        boolean retry = retryOnce && !cancelled;
        retryOnce = false;
        return retry;
    }

    private static boolean isWithin(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private long measure(File item) {
        long size = 100;
        File[] children = item.isDirectory() ? item.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                size += measure(child);
            }
        } else {
            size += item.length();
        }
        return size;
    }

    private void progress(long bytes) {
        bytesDone += bytes;
        if (listener != null && totalBytes > 0) {
            listener.onProgress((int) (Math.min(bytesDone, totalBytes) * 100 / totalBytes));
        }
    }

    /**
     * Goes on, leaving the item the last problem was about.
     */
    public void wakeUp() {
        if (latch != null) {
            latch.countDown();
        }
    }

    public void enableRetryOnce() {
        retryOnce = true;
    }

    public void enableOverwriteAll() {
        overwriteAll = true;
    }

    /**
     * Goes on after the answer; with enableRetryOnce the item is tried once more.
     */
    public void skipCurrent() {
        wakeUp();
    }

    public void ignoreError(int code) {
        ignoredErrors.add(code);
    }

    public void cancel() {
        cancelled = true;
        wakeUp();
    }
}

/*
 * Walks each given path depth first, deleting children before their folder, and reports progress
 * once per top-level path. When something stays behind, it builds a FileOperation and blocks on a
 * latch until another thread calls resume, setIgnoreErrors and then resume, or cancel. After the
 * loop it asks the media scanner to rescan each parent folder it touched, once per folder.
 */
package com.b3b.file.commander.pro.service;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.media.MediaScanner;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Deletes paths, folders with all they hold, on the calling thread. A failure is handed to the
 * listener and the task waits for resume() or cancel(), as ZipExtractor waits for its answer.
 */
public class DeleteTask {

    private DeleteListener listener = null;
    /**
     * Volatile because cancel and setIgnoreErrors are called from the thread that answers while
     * delete runs on another.
     */
    private volatile boolean cancelled = false;
    private volatile boolean ignoreErrors = false;
    /**
     * Replaced for each failure, and resume counts down whichever latch is current.
     */
    private CountDownLatch latch;

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * @return true when the run got to its end, false when cancelled
     */
    public boolean delete(List<String> paths) {
        // Keeps one entry per parent folder in first-seen order, so deleting many files in one
        // folder triggers a single scan.
        Set<File> changedFolders = new LinkedHashSet<>();
        int done = 0;
        for (String path : paths) {
            if (cancelled) {
                break;
            }
            File file = new File(path);
            File failed = deleteTree(file);
            // Once ignoreErrors is set, later failures are skipped without asking.
            if (failed != null && !ignoreErrors) {
                // 104: the folder can't be written, 100: any other failure
                FileOperation event = new FileOperation(failed.getParentFile() != null
                        && !failed.getParentFile().canWrite() ? 104 : 100);
                event.setSource(failed);
                awaitAnswer(event);
            }
            // Parents are collected for failed and skipped paths too. A root path has no parent
            // and is not scanned.
            if (file.getParentFile() != null) {
                changedFolders.add(file.getParentFile());
            }
            done++;
            if (listener != null) {
                // The percentage is taken after each path. For example, 3 of 8 paths gives 300 / 8
                // = 37 by integer division, and the last path always gives 100.
                listener.onProgress(done * 100 / paths.size());
            }
        }
        for (File folder : changedFolders) {
            MediaScanner.getInstance().requestScan(folder);
        }
        // The scans above run even after a cancel, and any cancel, even one during the final path,
        // makes the result false.
        return !cancelled;
    }

    /**
     * @return the first file that could not be deleted, or null when all went
     */
    private File deleteTree(File file) {
        File failed = null;
        // listFiles gives null for an unreadable folder, which then gets only its own delete
        // attempt.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                if (cancelled) {
                    // Returning null on cancel means a half-deleted tree is not reported as a
                    // failure.
                    return null;
                }
                File childFailed = deleteTree(child);
                // Only the first failing child is kept. If a/b and a/c both fail, a/b in listing
                // order is reported, and a itself is not, since it cannot go while it is not
                // empty.
                if (failed == null) {
                    failed = childFailed;
                }
            }
        }
        // A file that is gone even though delete returned false does not count as failed.
        if (!file.delete() && file.exists() && failed == null) {
            failed = file;
        }
        return failed;
    }

    private void awaitAnswer(FileOperation event) {
        if (listener == null) {
            cancel();
            return;
        }
        // The latch exists before the listener hears of the failure, so a resume that comes
        // quickly is not lost.
        latch = new CountDownLatch(1);
        listener.onFailure(event);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting is treated as a cancel.
            cancel();
        }
    }

    public void setIgnoreErrors() {
        ignoreErrors = true;
    }

    public void resume() {
        // With no latch yet, resume does nothing. A latch that is already at zero ignores further
        // countDowns.
        if (latch != null) {
            latch.countDown();
        }
    }

    public void cancel() {
        // The flag is set before the latch is released, so the woken loop sees it and stops.
        cancelled = true;
        resume();
    }
}

package com.b3b.file.commander.pro.service.archive;

import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import android.text.TextUtils;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.model.FileItem;
import com.b3b.file.commander.pro.service.media.MediaScanner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

/**
 * Zip archive extractor.
 *
 * @see ZipFile
 */
public class ZipExtractor
{
    /**
     * Progress and error callbacks run on the thread calling extract(). Without a listener, the
     * first error cancels everything.
     */
    private ArchiveListener listener = null;
    private volatile boolean cancelled = false;
    private volatile boolean conflictResolved = false;
    private volatile boolean skipPrompts = false;
    /**
     * Holds boxed error codes. ignoreError(1) makes existing destination files be skipped
     * silently.
     */
    private HashSet<Integer> ignoredErrors = new HashSet<>();

    private long totalBytes = 0;
    private long totalEntries = 0;
    private long bytesDone = 0;
    private long entriesDone = 0;
    private volatile CountDownLatch latch;

    /**
     * Scans entries to determine archive comprising files total count and
     * total size of files to be extracted for each file (folders are not counted).
     *
     * @param zipfile the zip file
     */
    private void countEntries(ZipFile zipfile) {
        totalBytes = 0;
        totalEntries = 0;
        Enumeration<ZipArchiveEntry> entries = zipfile.getEntries();
        while (entries.hasMoreElements() && !cancelled) {
            ZipArchiveEntry entry = entries.nextElement();
            // Only file entries add bytes, but every entry, folders included, adds to the entry
            // count used for the per-entry weight of 100.
            if (!entry.isDirectory()) {
                totalBytes += entry.getSize();
            }
            totalEntries++;
        }
    }

    /**
     * Extract single entry.
     *
     * @param entry a ZIP file entry
     * @param zipfile the zip file
     * @param file the destination file
     * @throws ArchiveException the archive exception
     */
    private void extractEntry(
            ZipArchiveEntry entry, ZipFile zipfile, File file
    ) throws ArchiveException
    {
        if (cancelled) {
            return;
        }

        int bufferSize = 1024 * 1024;
        byte[] buffer = new byte[bufferSize];
        BufferedInputStream zis = null;
        BufferedOutputStream fos = null;
        int count = 0;
        try {
            // Archives may omit directory entries, so missing parent folders are created here.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            zis = new BufferedInputStream(zipfile.getInputStream(entry));
            fos = new BufferedOutputStream(new FileOutputStream(file));
            int len;
            while ((len = zis.read(buffer, 0, buffer.length)) != -1) {
                if (cancelled) {
                    break;
                }
                fos.write(buffer, 0, len);
                count += len;
                bytesDone += len;
                reportProgress();
            }
        } catch (Exception ignore) {
            // Rolls back this entry's partial bytes. extractAll then adds the full entry size, so
            // the entry is counted exactly once.
            bytesDone -= count;
            // 100: general error
            throw new ArchiveException(100, new FileItem(
                    null, entry
            ), null);
        } finally {

            // Both streams close before the file is deleted or its timestamp is set; otherwise a
            // later write could change the timestamp again.
            IOUtils.closeQuietly(zis);
            IOUtils.closeQuietly(fos);

            long lastModTime = entry.getTime();
            // The cancelled flag is checked only after the copy, so a partial file is always
            // removed on cancel.
            if (cancelled) {
                // delete incomplete (canceled) file
                FileUtils.deleteQuietly(file);
            } else if (file.exists() && lastModTime > 0) {
                // Entries with no stored time (0 or less) keep the extraction time.
                file.setLastModified(lastModTime);
            }
        }
    }

    private void notifyError(FileOperation error)
    {
        // This blocks the extracting thread until resolveConflict/releaseWaiter or cancel is
        // called.
        if (listener != null) {
            latch = new CountDownLatch(1);
            listener.onError(error);
            awaitResolution();
        } else {
            cancel();
        }
    }

    /**
     * Returns false to skip the entry. An ignored code 1 takes precedence over skipPrompts. With
     * skipPrompts set and code 1 not ignored, an existing file is overwritten without asking.
     */
    private boolean checkOverwrite(
            ZipArchiveEntry entry, File destFile
    ) throws ArchiveException
    {
        // check if destination file already exists
        if (destFile.exists()) {
            // 1: destination file exists
            if (ignoredErrors.contains(1)) {
                // skip existing file
                return false;
            } else if (!skipPrompts) {
                // prompt user for conflict resolution
                FileOperation error = new FileOperation(1);
                error.setSource(new FileItem(null, entry));
                error.setDestination(destFile);
                notifyError(error);
                // releaseWaiter alone, without resolveConflict, means the file is skipped.
                if (!conflictResolved) {
                    // overwrite not confirmed: skip this file
                    return false;
                }
                // Consumed here, so each conflict needs its own confirmation.
                conflictResolved = false;
            }

            // check once more if still can write
            if (!destFile.canWrite()) {
                // 104: destination file not writable
                throw new ArchiveException(104, new FileItem(
                        null, entry
                ), null);
            }
        }
        return true;
    }

    /**
     * Reports progress in percent. Each entry counts as 100 on top of its size.
     */
    private void reportProgress()
    {
        int percent = 0;
        // Same weighting as the compressor. For example, 2 entries with 500 bytes give a total of
        // 700; one 500-byte file done (600) reports 85.
        long weightedTotal = totalBytes + totalEntries * 100;
        long doneBytes = bytesDone + entriesDone * 100;
        if (weightedTotal > 0) {
            percent = (int) ((doneBytes * 100) / weightedTotal);
        }
        if (listener != null) {
            listener.onProgress(percent);
        }
    }

    private void awaitResolution()
    {
        try {
            // The latch is created before onError, so an answer that comes before this wait, even
            // from inside onError, still releases it.
            latch.await();
        } catch (InterruptedException ignore) {
            cancel();
        }
    }

    /**
     * Cancel extraction.
     */
    public void cancel()
    {
        // Also wakes a thread waiting on a conflict, so cancel can end a pending prompt.
        cancelled = true;
        // release waiter
        releaseWaiter();
    }

    public void ignoreError(int err)
    {
        if (!ignoredErrors.contains(err)) {
            ignoredErrors.add(err);
        }
    }

    /**
     * Extract the whole archive.
     *
     * @param zipfile the zip file
     * @param targetDir the target directory
     */
    public void extractAll(ZipFile zipfile, File targetDir) {
        Enumeration<ZipArchiveEntry> enumeration = zipfile.getEntries();
        File targetFile;
        while (enumeration.hasMoreElements() && !cancelled) {
            ZipArchiveEntry entry = enumeration.nextElement();
            try {
                targetFile = new File(targetDir, entry.getName());
                // Entry names are resolved against targetDir. Any canonical result outside it,
                // e.g. "../x" or a symlinked path, becomes error 100 and nothing is written.
                if (!isWithin(targetDir, targetFile)) {
                    // 100: general error
                    throw new ArchiveException(100, new FileItem(
                            null, entry
                    ), null);
                }
                if (entry.isDirectory()) {
                    // create blank folder
                    targetFile.mkdirs();
                } else {
                    if (checkOverwrite(entry, targetFile)) {
                        extractEntry(entry, zipfile, targetFile);
                    } else {
                        // Skipped files still add their size so the percentage can reach 100.
                        bytesDone += entry.getSize();
                    }
                }
            } catch (ArchiveException ex) {
                // An ignored error code is passed over without notifying or waiting.
                if (!ignoredErrors.contains(ex.errorCode)) {
                    notifyError(ex.toFileError());
                }
                // extractEntry has already rolled back its partial bytes, so adding the full size
                // here counts this entry once.
                bytesDone += entry.getSize();
            } finally {
                // This runs for every entry, including folders, skips and errors, matching
                // totalEntries.
                entriesDone++;
                reportProgress();
            }
        }
    }

    private static boolean isWithin(File dir, File file)
    {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator is needed so "/out" does not accept "/out2/x". A base that already
            // ends in a separator, such as the root, is used as is.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }

    /**
     * Sets listener for progress notifications.
     *
     * @param listener ArchiveListener
     */
    public void setListener(ArchiveListener listener)
    {
        this.listener = listener;
    }

    public boolean extract(
            File zipFile, File outDir, String encoding
    )
    {
        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF8";
        }

        boolean result = false;
        ZipFile zf = null;
        try {
            // Extraction order follows the enumeration; totals are counted first so progress has a
            // denominator.
            zf = new ZipFile(zipFile, encoding);
            countEntries(zf);
            extractAll(zf, outDir);
            MediaScanner.getInstance().requestScan(outDir);
            // True means the archive could be opened and read. Per-entry errors and cancellation
            // still return true.
            result = true;
        } catch (IOException ignore) {
        } finally {
            ZipFile.closeQuietly(zf);
        }

        return result;
    }

    /**
     * Resolve file name conflict.
     */
    public void resolveConflict()
    {
        conflictResolved = true;
    }

    /**
     * Cease prompting user for conflict resolution. Overwrite all files.
     */
    public void skipAllPrompts()
    {
        skipPrompts = true;
    }

    /**
     * Release waiter blocked after file name conflict.
     */
    public void releaseWaiter()
    {
        if (latch != null) {
            latch.countDown();
        }
    }

}

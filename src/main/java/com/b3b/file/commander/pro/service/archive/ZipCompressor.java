package com.b3b.file.commander.pro.service.archive;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Archive file compressor.
 */
public class ZipCompressor
{
    /**
     * Counters are never reset, so each instance is meant for one compress() call.
     */
    private ProgressListener progressListener = null;
    private volatile boolean cancelled = false;

    private long totalSize = 0;
    private long filesTotal = 0;
    private long bytesDone = 0;
    private long filesDone = 0;

    /**
     * Measures total files and total size prior to compression.
     *
     * @param item the item (file/folder)
     */
    private void measure(File item)
    {
        // Cancelling also stops measuring, which leaves the totals short; progress is then only
        // approximate.
        if (cancelled) {
            return;
        }
        if (item.isDirectory()) {
            File[] content = item.listFiles();
            if (content != null) {
                for (File subitem : content) {
                    if (!isIgnored(subitem)) {
                        measure(subitem);//递归
                    }
                }
            }
        } else {
            totalSize += item.length(); //待压缩项大小(byte)
        }
        // Directories are counted as well as files, matching the filesDone++ in addEntry for every
        // item.
        filesTotal++; //文件总数
    }

    /**
     * Compress.
     *
     * @param entry ZIP output stream
     * @param item the item
     * @param dir relative path within ZIP file
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void addEntry(
            ZipArchiveOutputStream entry, File item, String dir
    ) throws IOException
    {
        if (cancelled) {
            return;
        }
        if (item.isDirectory()) {
            // The trailing separator marks the entry as a directory inside the archive. Child
            // paths build on it, for example "a/" + "b.txt".
            String path = dir + item.getName() + File.separator;
            entry.putArchiveEntry(new ZipArchiveEntry(path));
            entry.closeArchiveEntry();
            File[] content = item.listFiles();
            if (content != null) {
                for (File subitem : content) {
                    if (!cancelled && !isIgnored(subitem)) {
                        addEntry(entry, subitem, path);
                    }
                }
            }
        } else {
            writeFile(entry, item, dir);
        }

        // A directory counts as done only after all its children, so its weight arrives last.
        filesDone++;
        reportProgress();
    }

    /**
     * Reports progress in percent. Each file counts as 100 on top of its size.
     */
    private void reportProgress()
    {
        int percent = 0;
        // Each item weighs 100 on top of its bytes, so empty files and folders still move the bar.
        // Example: a folder holding a 1000-byte file and an empty file gives a total of 1000 + 3 *
        // 100 = 1300. After the first file, done is 1000 + 100 = 1100, which reports 84 (integer
        // division).
        long totalBytes = totalSize + filesTotal * 100;
        long doneBytes = bytesDone + filesDone * 100;
        if (totalBytes > 0) {
            percent = (int) (doneBytes * 100 / totalBytes);
        }
        if (progressListener != null) {
            progressListener.onProgress(percent);
        }
    }

    /**
     * Write file.
     *
     * @param entry the entry
     * @param item the item (file entry)
     * @param dir the dir
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void writeFile(
            ZipArchiveOutputStream entry, File item, String dir
    ) throws IOException
    {
        if (cancelled) {
            return;
        }
        // The 1 MiB buffer is allocated anew for each file.
        int bufferSize = 1024 * 1024;
        byte[] buffer = new byte[bufferSize];
        BufferedInputStream bis = null;
        int count = 0;
        try {
            bis = new BufferedInputStream(new FileInputStream(item));
            String path = dir + item.getName();
            entry.putArchiveEntry(new ZipArchiveEntry(path));

            int len;
            while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                // On cancel the loop stops early and the partial entry is still closed;
                // compressFiles then deletes the whole archive.
                if (cancelled) {
                    break;
                }
                entry.write(buffer, 0, len);
                count += len;
                bytesDone += len;
                reportProgress();
            }
            entry.closeArchiveEntry();
        } catch (Exception ex) {
            // Rolls back this file's bytes so the progress total stays consistent, then rethrows.
            bytesDone -= count;
            throw ex;
        } finally {
            IOUtils.closeQuietly(bis);
        }
    }

    /**
     * Checks if should be ignored. 检查是否应忽略
     *
     * @param f the f 文件
     * @return true if ignored, otherwise false
     */
    private boolean isIgnored(File f)
    {
        boolean ignore = false;
        try {
            // If ignore status cannot be determined, the item is included.
            ignore = FileUtils.isSymlink(f);
        } catch (IOException ignored) {
        }
        return ignore;
    }

    /**
     * Cancel. 取消
     */
    public void cancel()
    {
        cancelled = true;
    }

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(ProgressListener listener)
    {
        progressListener = listener;
    }

    /**
     * Compress files to a ZIP archive. 压缩文件成一个压缩文件 zip文件格式
     *
     * @param zipFile desination ZIP file Zip压缩文件
     * @param files list of files to compress 待压缩文件集合
     * @param encoding entry file name encoding 文件名编码
     * @return true if successful
     */
    public boolean compress(
            File zipFile, List<String> files, String encoding
    )
    {
        Iterator<String> iterator = files.iterator();
        while (iterator.hasNext()) {
            // Top-level items are measured without the ignore check, just as compressFiles adds
            // them.
            measure(new File(iterator.next()));//递归统计待压缩项的总大小和文件总数
        }

        // Calling compressFiles directly skips measuring; totals stay 0 and every report is 0
        // percent.
        return compressFiles(zipFile, files, encoding);//压缩文件,返回结果 zip压缩文件（目标压缩文件），文件集合，编码的文件名
    }

    /**
     * Compress files.
     *
     * @param zipFile desination ZIP file
     * @param files list of files to compress
     * @param encoding entry file name encoding
     * @return true if successful
     */
    public boolean compressFiles( //压缩文件
            File zipFile, List<String> files, String encoding
    )
    {
        ZipArchiveOutputStream zos = null;
        boolean success = false;
        // Null or empty encoding falls back to "UTF8".
        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF8"; //zip默认编码
        }
        try {
            //设置为压缩文件的输出流
            zos = new ZipArchiveOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            zos.setUseLanguageEncodingFlag(true);
            zos.setEncoding(encoding);//设置压缩编码
            Iterator<String> iterator = files.iterator();
            while (iterator.hasNext()) {
                File item = new File(iterator.next());
                addEntry(zos, item, "");//压缩条目 文件压缩 zos目标zip文件
            }
            zos.flush(); //输出流刷新
            // Reached only if no exception was thrown. Any failure is swallowed and makes the
            // method return false.
            success = true;
        } catch (Exception ignore) {
        } finally {
            // The stream is closed before the delete below so the file is no longer held open. A
            // cancelled or failed archive is incomplete, so it is removed.
            IOUtils.closeQuietly(zos);
            if (cancelled || !success) {
                FileUtils.deleteQuietly(zipFile);
            }
        }
        return success;
    }
}

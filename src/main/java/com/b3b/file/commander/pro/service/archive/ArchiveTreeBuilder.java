/*
 * Reads a ZIP archive's entry list and links the entries into a FileItem tree under an item
 * standing for the archive itself. buildTree maps each entry by its path. linkEntries then adds
 * directory items for parents that have no entry of their own and attaches every item to its
 * parent. cancel may be called from another thread; the volatile flag makes buildTree return null
 * at its next check.
 */
package com.b3b.file.commander.pro.service.archive;

import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import android.text.TextUtils;

import com.b3b.file.commander.pro.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ArchiveTreeBuilder
{
    private volatile boolean cancelled = false;

    private FileItem linkEntries(File zipfile, Map<String, FileItem> entriesMap)
    {
        // Directory item for the archive file; entries whose parent is null are attached directly
        // to it.
        FileItem root = new FileItem(zipfile, null, zipfile.lastModified(), zipfile.length(), true);

        // restore parent entries
        Collection<FileItem> entries = new ArrayList<>(entriesMap.values());
        Iterator<FileItem> iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (cancelled) {
                return null;
            }
            FileItem info = iterator.next();
            String parent = info.getParent();
            // addParentEntry inserts into the map, which is why this loop walks a copy rather than
            // entriesMap itself.
            if (parent != null && !entriesMap.containsKey(parent)) {
                addParentEntry(zipfile, entriesMap, parent);
            }
        }

        // process all entries
        iterator = entriesMap.values().iterator();
        while (iterator.hasNext()) {
            if (cancelled) {
                return null;
            }

            FileItem info = iterator.next();
            String parent = info.getParent();
            FileItem parentItem;
            if (parent == null) {
                parentItem = root;
            } else {
                parentItem = entriesMap.get(parent);
            }

            // An item whose parent path is not in the map is left out of the tree.
            if (parentItem != null) {
                info.setParent(parentItem);
                parentItem.getChildren().add(info);
            }
        }

        return root;
    }

    /**
     * Recurses up the chain of parent paths until one already exists or is empty. Each missing
     * ancestor gets a placeholder directory with zero time and size.
     */
    private void addParentEntry(File file, Map<String, FileItem> items, String path)
    {
        if (!TextUtils.isEmpty(path)) {
            FileItem info = new FileItem(file, path, 0, 0, true);
            items.put(path, info);
            String parent = info.getParent();
            if (!TextUtils.isEmpty(parent)) {
                if (!items.containsKey(parent)) {
                    addParentEntry(file, items, parent);
                }
            }
        }
    }

    /**
     * 构建文件树
     *
     * @param zipFile the zip file
     * @param encoding 编码
     * @return FileItem
     */
    public FileItem buildTree(File zipFile, String encoding)
    {
        // A null or empty encoding falls back to UTF8 for entry names.
        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF8";
        }

        FileItem root = null;
        Map<String, FileItem> items = new HashMap<>();

        try {
            ZipFile zipfile = new ZipFile(zipFile, encoding);
            Enumeration<ZipArchiveEntry> entries = zipfile.getEntries();
            while (entries.hasMoreElements() && !cancelled) {
                if (cancelled) {
                    return null;
                }
                ZipArchiveEntry entry = entries.nextElement();
                FileItem item = new FileItem(zipFile, entry);
                // Keyed by path, so a later entry with the same path replaces an earlier one.
                items.put(item.getPath(), item);
            }
            root = linkEntries(zipFile, items);
        } catch (Exception ignore) {
        }

        // Any exception while opening or reading the archive leaves root null, so callers get null
        // both on failure and on cancel.
        return root;
    }

    public void cancel()
    {
        cancelled = true;
    }
}

/*
 * Keeps the system media index in step with a directory tree. requestScan sends the path to
 * ScanService when the app setting allows it, and the service calls scanPath on its worker thread.
 * scanPath reads the indexed rows under the path and walks the tree. The walk hands new or changed
 * files to the system scanner and marks the rows it reaches. Rows that were neither reached nor
 * still exist on disk are then deleted. setContext must be called before any request or scan, and
 * only a start path under the external storage root is walked.
 */
package com.b3b.file.commander.pro.service.media;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.b3b.file.commander.pro.service.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaScanner {
    private static MediaScanner instance = new MediaScanner();

    private Context context;

    /**
     * Media root directory path for current device e.g sdcard / storage 
     */
    private String mediaRoot = null;

    private MediaScanner() {
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            mediaRoot = root.getAbsolutePath();
            // The root keeps a trailing separator so that the prefix test in isUnderRoot matches
            // whole path components only.
            if (!mediaRoot.endsWith(File.separator)) {
                mediaRoot = mediaRoot + File.separator;
            }
        }
    }

    /**
     * Returns null instead of throwing when the resolver is null or the provider rejects the query
     * with UnsupportedOperationException, so callers need only a null check.
     */
    private Cursor queryResolver(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        Cursor cur = null;
        if (resolver != null) {
            try {
                cur = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (UnsupportedOperationException ex) {
            }
        }
        return cur;
    }

    public static MediaScanner getInstance() {
        return instance;
    }

    /**
     * Walks f depth-first and appends to result the absolute path of each file that has no index
     * row, or whose disk time differs from its row's time by more than one second. It returns the
     * same list. A hidden entry is skipped along with its whole subtree. A directory holding
     * .nomedia still has its subdirectories walked, but not its own files. Each visited path that
     * has a row, directory or file, gets its scanned flag set, which removeMissing reads later.
     */
    private List<String> collectUnindexed(File f, Map<String, MediaEntry> knownFiles, List<String> result) {
        if(!f.isHidden()) {
            MediaEntry known = knownFiles.get(f.getPath());
            if(known != null) {
                known.scanned = true;
            }
            if(f.isFile()) {
                // Index times are in seconds, so the millisecond disk time is divided first. For
                // example, row time 1000 and lastModified 1002500 give 1002, a gap of 2, so the
                // file is queued.
                if (known == null || (Math.abs(known.modified - f.lastModified() / 1000) > 1)) {
                    result.add(f.getAbsolutePath()); // new or modified files only
                }
            } else if(f.isDirectory()) {
                boolean nomedia = new File(f, ".nomedia").exists();
                File[] children = f.listFiles();
                if (children != null) {
                    for(File c : children) {
                        if(!nomedia || !c.isFile()) {
                            collectUnindexed(c, knownFiles, result);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Collects the rows for the root itself, matched case-insensitively, and for everything below
     * it, matched by a LIKE prefix. The prefix ends in a separator, so root /sdcard/a does not
     * pick up /sdcard/ab. Wildcards in the path are escaped, so /sdcard/my_dir becomes the pattern
     * /sdcard/my\_dir/%.
     */
    private Map<String, MediaEntry> getKnownFiles(String rootPath) {
        String rootWithSep = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        Map<String, MediaEntry> result = queryMediaFiles(String.format("lower(%1$s) = lower(?1)", MediaStore.Files.FileColumns.DATA), rootPath);
        Map<String, MediaEntry> files = queryMediaFiles(
                String.format("%1$s LIKE ?1 ESCAPE '%2$s'", MediaStore.Files.FileColumns.DATA, "\\"), 
                escapeLike(rootWithSep, "\\") + "%");
        result.putAll(files);
        return result;
    }

    /**
     * Runs one query on the external Files table with a single bound argument and maps each
     * returned path to its row. Rows whose path is null or not absolute are dropped. If an
     * exception occurs, it is printed and the rows read so far are returned. The cursor and
     * provider client are released in the finally block.
     */
    private Map<String, MediaEntry> queryMediaFiles(String condition, String argument) {
        Map<String, MediaEntry> result = new HashMap<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[] {
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED
        };
        ContentProviderClient provider = context.getContentResolver().acquireContentProviderClient(uri);
        Cursor cur = null;
        try {
            cur = provider.query(uri, projection, condition, new String[] { argument }, null);
            if (cur != null) {
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    long id = cur.getLong(0);
                    String data = cur.getString(1);
                    long modified = cur.getLong(2);
                    if (data != null && data.startsWith("/")) {
                        result.put(data, new MediaEntry(this, id, data, modified));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            provider.release();
        }
        return result;
    }

    /**
     * Queues new or changed files with the system scanner, passing no MIME types and no callback.
     * If the canonical path fails shouldScan, nothing is walked and no row is marked, so
     * removeMissing keeps only rows whose files still exist.
     */
    private void scanDirectory(File path, Map<String, MediaEntry> knownFiles) {
        File canon = canonicalize(path);
        if ((canon != null) && shouldScan(canon)) {
            List<String> unindexed = collectUnindexed(canon, knownFiles, new ArrayList<>());
            MediaScannerConnection.scanFile(context, unindexed.toArray(new String[] {}), null, null);
        }
    }

    /**
     * Deletes, one _id at a time, each row that the walk did not reach and whose path no longer
     * exists. The provider client is acquired on the first deletion, so a pass with nothing stale
     * opens none. The first exception ends the pass, and the remaining rows are left untouched.
     */
    private void removeMissing(final Map<String, MediaEntry> knownFiles) {
        ContentProviderClient provider = null;
        Uri uri = MediaStore.Files.getContentUri("external");
        try {
            for (Iterator<MediaEntry> it = knownFiles.values().iterator(); it.hasNext();) {
                MediaEntry entry = it.next();
                if (!(entry.scanned || new File(entry.path).exists())) {
                    if (provider == null) {
                        provider = context.getContentResolver().acquireContentProviderClient(uri);
                    }
                    String[] args = new String[] { String.valueOf(entry.mediaId) };
                    provider.delete(uri, "_id=?", args);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();            
        } finally {
            if (provider != null) {
                provider.release();
            }
        }
    }

    /**
     * The escape sign is doubled first; doing that last would also double the signs just placed
     * before % and _. With sign \, the text a_b%c becomes a\_b\%c.
     */
    private String escapeLike(String string, String escapeSign) {
        string = string.replace(escapeSign, escapeSign + escapeSign);
        string = string.replace("%", escapeSign + "%");
        string = string.replace("_", escapeSign + "_");
        return string;
    }

    private boolean shouldScan(File f) {
        String path = f.getAbsolutePath();
        // Accepts an existing path under the media root that has no component starting with a dot.
        // A file is also refused when its parent holds .nomedia, the same rule collectUnindexed
        // applies inside the walk.
        return f.exists() && isUnderRoot(f) && !path.contains(File.separator + ".") && (!f.isFile() || !new File(f.getParent(), ".nomedia").exists()) ;
    }

    private boolean isUnderRoot(File f) {
        // The separator is added so the root itself, which has none at its end, counts too.
        String path = f.getAbsolutePath() + File.separator;
        // With root /sdcard/, the path /sdcard/x becomes /sdcard/x/ and matches, while /sdcardx
        // becomes /sdcardx/ and does not. A null root rejects every path.
        return (mediaRoot != null) && path.startsWith(mediaRoot);        
    }

    /**
     * Resolves symlinks and relative parts. If resolution throws, the file is returned unchanged,
     * and null stays null.
     */
    private File canonicalize(File f) {
        if (f != null) {
            try {
                return f.getCanonicalFile();
            } catch (Exception ex) {
            }
        }
        return f;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Sends the absolute path under the key file, with the action that ScanService checks. Nothing
     * is sent while the media sync setting is off.
     */
    public void requestScan(File f){
        if (AppSettings.getInstance().isSyncMediaFiles()){
            // Take scan operation to separate thread
            Intent intent = new Intent(context, ScanService.class);
            intent.setAction("a1.a2.a3.a4.a5.ACTION_SCAN");
            intent.putExtra("file", f.getAbsolutePath());
            context.startService(intent);
        }
    }
    
    /**
     * True only when the media scanner URI yields exactly one row and its volume column is
     * external. A null cursor or any other row count gives false.
     */
    public boolean isExternalVolumeReady(ContentResolver resolver) {
        Uri uri = MediaStore.getMediaScannerUri();
        boolean result = false;
        String[] projection = new String[] { "volume" };
        Cursor cur = queryResolver(resolver, uri, projection, null, null, null);
        if (cur != null) {
            int count = cur.getCount();
            if (count == 1) {
                cur.moveToFirst();
                result = "external".equals(cur.getString(0));
            }
            cur.close();
        }
        return result;
    }

    /**
     * Announces the external storage path as a mounted medium with a file URI. Nothing is sent
     * when the directory is null or its path is empty.
     */
    public void broadcastMountedMedia() {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            String externalVolPath = sdcard.getAbsolutePath();
            if (!TextUtils.isEmpty(externalVolPath)) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + externalVolPath)));
            }
        }
    }

    /**
     * The order matters: rows are read before the walk, the walk marks the ones it reaches, and
     * removeMissing relies on those marks. Running removeMissing first would leave only the
     * existence check. The path is canonicalized here so that the row query and the walk use the
     * same path.
     */
    protected void scanPath(File path) {
        File target = canonicalize(path);
        if (target != null) {
            String p = target.getPath();

            Map<String, MediaEntry> knownFiles = getKnownFiles(p);
            scanDirectory(target, knownFiles);
            removeMissing(knownFiles);
        }
    }
}

/*
 * Holds one media index row (its id, absolute path and modification time in seconds), plus a flag
 * set when a scan reaches that path.
 */
package com.b3b.file.commander.pro.service.media;

class MediaEntry {
    final MediaScanner owner;
    boolean scanned;
    long mediaId;
    String path;
    long modified;
    
    public MediaEntry(MediaScanner owner, long id, String path, long modified) {
        this.owner = owner;
        scanned = false;
        mediaId = id;
        this.path = path;
        this.modified = modified;
    }
}

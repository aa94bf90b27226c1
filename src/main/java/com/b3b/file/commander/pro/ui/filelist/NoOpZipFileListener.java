/*
 * Fallback ZipFileListener that ignores every selected file, so the fragment can always call its
 * listener without a null check.
 */
package com.b3b.file.commander.pro.ui.filelist;

import java.io.File;

/**
 * Empty listener
 */
class NoOpZipFileListener implements ZipFileListener {

    final ZipFileListFragment fragment;

    NoOpZipFileListener (ZipFileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZipFileSelected(File file) {
        //do nothing
    }
}

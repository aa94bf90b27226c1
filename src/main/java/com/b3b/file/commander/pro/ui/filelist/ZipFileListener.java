/*
 * Callback that receives a file from the zip browsing fragment.
 */
package com.b3b.file.commander.pro.ui.filelist;

import java.io.File;

public interface ZipFileListener {

    void onZipFileSelected(File file);
}

/*
 * Callback interface that receives the directory a folder-creation dialog has just made.
 */
package com.b3b.file.commander.pro.ui.dialog;

import java.io.File;

public interface FolderCreatedListener {
    void onFolderCreated(File dir);
}

package com.b3b.file.commander.pro.ui.dialog.fileop;

public interface FileActionListener {
    /**
     * action codes used by the dialogs: 0 retry, 1 skip, 2 cancel, 3 replace. applyToAll is the
     * remember checkbox state, or false when there is none.
     */
    public void onFileAction(int errorType, int action, boolean applyToAll);
}

package com.b3b.file.commander.pro.ui.dialog.fileop;

public interface FileActionListener {
    /**
     * result codes used by the dialogs: 0 retry, 1 skip, 2 cancel, 3 replace. remember is the
     * checkbox state, or false when there is none.
     */
    public void onFileAction(int action, int result, boolean remember);
}

/*
 * Fallback FileActionListener that ignores every action; used when neither the target fragment nor
 * the activity implements the interface.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

class NoOpFileActionListener implements FileActionListener {
    final BaseFileDialog dialog;

    NoOpFileActionListener(BaseFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFileAction(int errorType, int action, boolean applyToAll) {

    }
}

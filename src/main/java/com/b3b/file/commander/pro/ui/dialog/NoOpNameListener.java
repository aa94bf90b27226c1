/*
 * Fallback NameInputListener that discards every answer; used when no host implements the
 * interface.
 */
package com.b3b.file.commander.pro.ui.dialog;

class NoOpNameListener implements NameInputListener {
    final NameInputDialog dialog;

    NoOpNameListener(NameInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNameEntered(String tag, String name) {
    }
}

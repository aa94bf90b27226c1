/*
 * Fallback CopyTaskListener that ignores the copy result, used when neither the target fragment
 * nor the activity listens.
 */
package com.b3b.file.commander.pro.task;

class CopyNoOpListener implements CopyTaskListener {

    final CopyTaskFragment fragment;

    CopyNoOpListener(CopyTaskFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onCopyDone(boolean result) {
        // No-op
    }
}

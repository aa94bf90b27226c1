/*
 * Fallback DeleteTaskListener that ignores the result when neither the target fragment nor the
 * activity listens.
 */
package com.b3b.file.commander.pro.task;

class DeleteNoOpListener implements DeleteTaskListener {

    final DeleteTaskFragment fragment;

    DeleteNoOpListener(DeleteTaskFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onDeleteDone(boolean result) {
        // No-op
    }
}

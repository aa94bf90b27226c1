/*
 * Fallback BooleanCallback that ignores the extract result when neither the target fragment nor
 * the activity listens.
 */
package com.b3b.file.commander.pro.task;

class ExtractNoOpListener implements BooleanCallback {

    final ExtractTaskFragment fragment;

    ExtractNoOpListener(ExtractTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone(boolean result) {

    }
}

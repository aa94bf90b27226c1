/*
 * Empty SearchCallback returned by SearchTaskFragment.getCallback when no target fragment or
 * activity implements it, so cancel, result and progress reports go nowhere.
 */
package com.b3b.file.commander.pro.task;

import java.util.List;

/**
 * No operation callback to prevent crashes
 */
class NoOpSearchCallback implements SearchCallback {

    final SearchTaskFragment fragment;

    NoOpSearchCallback(SearchTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResults(List results) {
    }

    @Override
    public void onProgress(int count, int limited) {
    }
}

/*
 * Empty CacheClearCallback returned by CacheClearTaskFragment.getCallback when no target fragment
 * or activity implements the interface.
 */
package com.b3b.file.commander.pro.task;

/**
 * No operation callback to prevent crashes
 */
class NoOpCacheClearCallback implements CacheClearCallback {

    final CacheClearTaskFragment fragment;

    NoOpCacheClearCallback(CacheClearTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheCleared() {
    }
}

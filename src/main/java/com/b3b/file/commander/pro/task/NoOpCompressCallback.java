/*
 * Empty CompressCallback returned by CompressTaskFragment.getCallback when no target fragment or
 * activity implements the interface.
 */
package com.b3b.file.commander.pro.task;

/**
 * No operation callback to prevent crashes
 */
class NoOpCompressCallback implements CompressCallback {

    final CompressTaskFragment fragment;

    NoOpCompressCallback(CompressTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompressDone(boolean success) {
    }
}

/*
 * Empty ShortcutCallback returned by ShortcutTaskFragment.getCallback when no target fragment or
 * activity implements the interface.
 */
package com.b3b.file.commander.pro.task;

/**
 * No operation callback to prevent crashes
 */
class NoOpShortcutCallback implements ShortcutCallback {

    final ShortcutTaskFragment fragment;

    NoOpShortcutCallback(ShortcutTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShortcutCreated() {
    }
}

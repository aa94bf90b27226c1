package com.b3b.file.commander.pro.task;

/**
 * A callback to use when a shortcut has been created
 */
public interface ShortcutCallback {
    /**
     * To be called when shortcut has been created
     */
    public void onShortcutCreated();
}

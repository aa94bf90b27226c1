/*
 * Receives a dialog tag and the entered name, or null when cancelled.
 */
package com.b3b.file.commander.pro.ui.dialog;

public interface NameInputListener {
    void onNameEntered(String tag, String name);
}

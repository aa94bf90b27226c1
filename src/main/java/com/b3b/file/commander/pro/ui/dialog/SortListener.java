/*
 * Receives the chosen sort code and its direction after the sort dialog has saved them.
 */
package com.b3b.file.commander.pro.ui.dialog;

public interface SortListener {
    public void onSortChanged(int sortType, int direction);
}

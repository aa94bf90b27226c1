/*
 * No-op SortListener used when neither the target fragment nor the activity listens, so sort
 * changes go nowhere.
 */
package com.b3b.file.commander.pro.ui.dialog;

class DefaultSortListener implements SortListener {

    final SortDialogFragment sortDialog;

    DefaultSortListener(SortDialogFragment sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public void onSortChanged(int sortType, int direction) {

    }
}

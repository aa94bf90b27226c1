/*
 * Applies the sort chosen by a name, date, size or type button. It closes the dialog, maps the
 * button id to a sort code, and saves that code with the whole direction array through
 * SortSettings.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.view.View;

import com.b3b.file.commander.pro.service.sort.SortSettings;

class SortButtonClickListener implements View.OnClickListener {

    final SortDialogFragment sortDialog;

    SortButtonClickListener(SortDialogFragment sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public void onClick(View view) {
        sortDialog.dismiss();
        sortDialog.sortType = sortDialog.sortForButton(view.getId());
        SortSettings.getInstance().save(
                sortDialog.sortType, sortDialog.directions);
        // The listener gets the chosen code and its direction; SparseIntArray.get returns 0 for a
        // code with no stored direction.
        sortDialog.sortListener.onSortChanged(sortDialog.sortType,
                sortDialog.directions.get(sortDialog.sortType));
    }
}

/*
 * Flips the direction of the field whose direction button was clicked and redraws its arrow. 1
 * becomes -1 and anything else becomes 1, so a code missing from the array, where get returns 0,
 * turns ascending. Nothing is saved here.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.view.View;

class SortDirectionClickListener implements View.OnClickListener {

    final SortDialogFragment sortDialog;

    SortDirectionClickListener(SortDialogFragment sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public void onClick(View view) {
        int sortType = sortDialog.sortForButton(view.getId());
        int direction = sortDialog.directions.get(sortType);
        direction = direction == 1 ? -1 : 1;
        sortDialog.directions.put(sortType, direction);
        sortDialog.updateDirectionIcon(sortType, direction);
    }
}

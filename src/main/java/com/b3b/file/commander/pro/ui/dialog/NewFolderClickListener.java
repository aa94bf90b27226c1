/*
 * Click handler that routes the new-folder dialog's positive button to its submit method.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.view.View;

class NewFolderClickListener implements View.OnClickListener {
    final NewFolderDialog dialog;

    NewFolderClickListener(NewFolderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.submit();
    }
}

/*
 * Reports a click to the ConfirmDialogFragment's listener as a choice. It passes the fragment tag,
 * its "params" argument bundle, the clicked index and isChecked false, then dismisses the
 * fragment.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialogFragment fragment;

    DismissClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface,
                        final int index) {
        fragment.listener.onDialogChoice(fragment.getTag(),
                fragment.getArguments().getBundle("params"),
                index,
                false);
        fragment.dismiss();
    }
}

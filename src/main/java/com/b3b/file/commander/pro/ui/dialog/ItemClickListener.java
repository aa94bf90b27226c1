/*
 * Reports a list item click to the ConfirmDialogFragment's listener as a choice, passing the
 * fragment tag, its "params" argument bundle, the item index and isChecked false. Unlike
 * DismissClickListener, it does not dismiss the fragment.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.content.DialogInterface;

class ItemClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialogFragment fragment;

    ItemClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface,
                        final int index) {
        fragment.listener.onDialogChoice(fragment.getTag(),
                fragment.getArguments().getBundle("params"),
                index,
                false);
    }
}

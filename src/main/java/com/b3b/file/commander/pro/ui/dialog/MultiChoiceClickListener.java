/*
 * Forwards each checkbox toggle in a multi-choice list to the ConfirmDialogFragment's listener,
 * with the fragment tag, its "params" argument bundle, the item index and the new checked state.
 * The fragment is not dismissed.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.content.DialogInterface;

class MultiChoiceClickListener
        implements DialogInterface.OnMultiChoiceClickListener {

    final ConfirmDialogFragment fragment;

    MultiChoiceClickListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface,
                        final int index, final boolean checked) {
        fragment.listener.onDialogChoice(fragment.getTag(),
                fragment.getArguments().getBundle("params"),
                index,
                checked);
    }
}

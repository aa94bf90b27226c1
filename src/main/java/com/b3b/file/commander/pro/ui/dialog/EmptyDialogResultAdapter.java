/*
 * Discards every result and choice reported to it. This gives a ConfirmDialogFragment's click
 * listeners, which call the listener without checking it, a target that does nothing.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.os.Bundle;

class EmptyDialogResultAdapter implements DialogResultListener {

    final ConfirmDialogFragment fragment;

    EmptyDialogResultAdapter(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String dialogTag, Bundle params) {

    }

    @Override
    public void onDialogChoice(String dialogTag,
                               Bundle params,
                               int choiceIndex,
                               boolean isChecked) {

    }
}

/*
 * Gathers confirmation settings under string keys in one Bundle and, in build(), hands that Bundle
 * to a new ConfirmDialogFragment as its arguments. ConfirmDialogFragment reads the same keys back,
 * so a key changed here must also change there. Setters may be called in any order, and a repeated
 * call overwrites the earlier value.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Collects what a confirmation shows. build() puts it all in the fragment's arguments, so the
 * dialog survives recreation.
 */
public class ConfirmDialogBuilder {

    /**
     * build() passes this same Bundle on every call, so setters called after build() write into
     * the Bundle already handed to that fragment.
     */
    private final Bundle args = new Bundle();
    private Fragment target = null;
    /**
     * Used only when a target fragment is set; otherwise it is ignored.
     */
    private int requestCode = 0;

    public void setTitle(String title) {
        args.putString("title", title);
    }

    public void setMessage(String message) {
        args.putString("message", message);
    }

    public void setPositiveButton(String text) {
        args.putString("positive", text);
    }

    public void setNegativeButton(String text) {
        args.putString("negative", text);
    }

    public void setCheckBoxVisible(boolean visible) {
        args.putBoolean("checkbox", visible);
    }

    /**
     * A plain list; a tap reports the item's index.
     */
    public void setItems(String[] items) {
        args.putStringArray("items", items);
    }

    /**
     * A single-choice list with the given item checked.
     */
    public void setItems(String[] items, int checked) {
        // The one-argument overload stores the array first; calling it again later leaves the
        // single_choice and checked values from this call in place.
        setItems(items);
        args.putBoolean("single_choice", true);
        args.putInt("checked", checked);
    }

    /**
     * Handed back with every answer.
     */
    public void setParams(Bundle params) {
        args.putBundle("params", params);
    }

    public void setCancelable(boolean cancelable) {
        args.putBoolean("cancelable", cancelable);
    }

    public void setTarget(Fragment fragment, int requestCode) {
        this.target = fragment;
        this.requestCode = requestCode;
    }

    public ConfirmDialogFragment build() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        // With no target, the fragment falls back to reporting to its activity, or to
        // EmptyDialogResultAdapter.
        if (target != null) {
            fragment.setTargetFragment(target, requestCode);
        }
        return fragment;
    }
}

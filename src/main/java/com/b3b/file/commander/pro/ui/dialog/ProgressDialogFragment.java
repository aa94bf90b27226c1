/*
 * Dialog fragment wrapping the package's ProgressDialog for a long-running operation that reports
 * to a ResultCallback. newInstance stores the options in the arguments. onCreateDialog applies
 * them and restores any saved progress, and setProgress forwards updates while a dialog exists.
 * Abort requests and cancels both call onResult with the fragment's tag and arguments. When
 * onAttach found a callback, stopping the work and closing the dialog are left to it.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.b3b.file.commander.pro.StringRes;

public class ProgressDialogFragment extends DialogFragment {

    private ResultCallback listener;

    public static ProgressDialogFragment newInstance(boolean indeterminate, String message, Integer max) {

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("indeterminate", indeterminate);
        // A null message or max is left out of the arguments, so the key checks in onCreateDialog
        // skip it and the dialog keeps its own default.
        if (message != null) {
            args.putString("message", message);
        }
        if (max != null) {
            args.putInt("max", max);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void abort() {

        // With a callback, the dialog stays open showing the aborting text until the callback
        // acts. Without one, it closes at once.
        if (listener != null) {
            ((ProgressDialog) getDialog()).setMessage(getString(StringRes.aborting));
            listener.onResult(getTag(), getArguments());
        } else {
            dismiss();
        }
    }

    public void setProgress(int progress) {
        // Calls made before the dialog is created, or after it is gone, are ignored.
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setProgress(progress);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The target fragment is preferred over the activity. Null means nobody is told about
        // aborts or cancels.
        if (getTargetFragment() != null && getTargetFragment() instanceof ResultCallback) {
            listener = (ResultCallback) getTargetFragment();
        } else if (activity instanceof ResultCallback) {
            listener = (ResultCallback) activity;
        } else {
            listener = null;
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onResult(getTag(), getArguments());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), this);

        Bundle args = getArguments();
        if (args.containsKey("indeterminate")) {
            progressDialog.setIndeterminate(args.getBoolean("indeterminate"));
        }
        if (args.containsKey("message")) {
            progressDialog.setMessage(args.getString("message"));
        }

        if (args.containsKey("max")) {
            progressDialog.setMax(args.getInt("max"));
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("progress")) {
            int progress = savedInstanceState.getInt("progress");
            // Only a positive saved value is restored; zero keeps the new dialog's starting value.
            if (progress > 0) {
                progressDialog.setProgress(progress);
            }
        }

        // The back key and outside touches will not cancel the dialog.
        setCancelable(false);

        return progressDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the progress here is what lets onCreateDialog restore it after the fragment is
        // recreated.
        if (getDialog() != null) {
            outState.putInt("progress", ((ProgressDialog) getDialog()).getProgress());
        }
    }

}

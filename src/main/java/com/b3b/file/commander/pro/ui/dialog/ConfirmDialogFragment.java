/*
 * Builds an AlertDialog from the argument keys that ConfirmDialogBuilder writes and routes each
 * answer to one DialogResultListener. onCreate picks that listener before onCreateDialog runs, so
 * the click listeners and onCancel can always use it. Buttons and single-choice rows share one
 * DismissClickListener, plain list rows use an ItemClickListener, and both receive this fragment.
 * A cancel reports the fragment's tag together with the caller's params bundle.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

/**
 * Shows what ConfirmDialogBuilder collected and reports the answer to the target fragment, else
 * the activity, else nobody.
 */
public class ConfirmDialogFragment extends DialogFragment {

    DialogResultListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment wins even when the activity also implements DialogResultListener.
        if (getTargetFragment() != null && getTargetFragment() instanceof DialogResultListener) {
            listener = (DialogResultListener) getTargetFragment();
        } else if (getActivity() instanceof DialogResultListener) {
            listener = (DialogResultListener) getActivity();
        } else {
            // The fallback means listener is never null after onCreate.
            listener = new EmptyDialogResultAdapter(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DismissClickListener dismissListener = new DismissClickListener(this);

        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        // Each button appears only if its text was set; a dialog with no button keys has no
        // buttons.
        if (args.containsKey("positive")) {
            builder.setPositiveButton(args.getString("positive"), dismissListener);
        }
        if (args.containsKey("negative")) {
            builder.setNegativeButton(args.getString("negative"), dismissListener);
        }
        // getBoolean returns false for a missing key, so the list is plain unless setItems(items,
        // checked) was used.
        if (args.getBoolean("single_choice")) {
            builder.setSingleChoiceItems(args.getStringArray("items"), args.getInt("checked"), dismissListener);
        } else if (args.containsKey("items")) {
            builder.setItems(args.getStringArray("items"), new ItemClickListener(this));
        }
        if (args.getBoolean("checkbox")) {
            builder.setView(new CheckBox(getActivity()));
        }
        // The key defaults to false, so the dialog cannot be cancelled unless setCancelable(true)
        // was called.
        setCancelable(args.getBoolean("cancelable"));
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // params is null when the builder never called setParams.
        listener.onResult(getTag(), getArguments().getBundle("params"));
    }
}

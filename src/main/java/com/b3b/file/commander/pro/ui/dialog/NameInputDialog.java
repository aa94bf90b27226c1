/*
 * Dialog fragment that asks for a single name and hands the answer to a listener. newInstance
 * packs the title, hint and default name into the fragment arguments. onCreate unpacks them and
 * picks the listener. onCreateDialog builds the view and wires both buttons to one
 * NameInputClickListener, which reads the package-visible nameField and listener fields. The
 * caller tells several requests apart by the fragment tag passed back with each answer.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.util.FileNameFilter;

public class NameInputDialog extends DialogFragment {

    private String title;
    private String hint;
    private String name;

    EditText nameField;
    NameInputListener listener;

    public static NameInputDialog newInstance(String title, String label, String default_name) {
        NameInputDialog dialog = new NameInputDialog();
        Bundle args = new Bundle();
        args.putString("name", default_name);
        args.putString("title", title);
        args.putString("label", label);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getArguments().getString("title");
        hint = getArguments().getString("label");
        // A name kept in saved state takes precedence over the default from the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("name")) {
            name = savedInstanceState.getString("name");
        } else {
            name = getArguments().getString("name");
        }
        // Null and empty both become "", so setText below never receives null.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        // The target fragment wins over the activity. If neither implements NameInputListener, a
        // no-op listener is used, so the click path needs no null checks.
        if (getTargetFragment() != null && getTargetFragment() instanceof NameInputListener) {
            listener = (NameInputListener) getTargetFragment();
        } else if (getActivity() instanceof NameInputListener) {
            listener = (NameInputListener) getActivity();
        } else {
            listener = new NoOpNameListener(this);
        }
    }

    final DialogInterface.OnClickListener clickListener = new NameInputClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(Layout.dlg_name, null);
        dialog.setView(content);

        dialog.setTitle(title);

        dialog.setPositiveButton(getString(StringRes.ok), this.clickListener);
        dialog.setNegativeButton(getString(StringRes.cancel), this.clickListener);

        this.nameField = (EditText) content.findViewById(Id.name_text);
        // Typed characters pass through FileNameFilter before they reach the field.
        this.nameField.setFilters(new InputFilter[]{new FileNameFilter()});
        this.nameField.setText(this.name);
        this.nameField.setHint(hint);

        return dialog.create();
    }


}

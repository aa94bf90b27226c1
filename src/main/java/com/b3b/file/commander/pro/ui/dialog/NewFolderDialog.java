/*
 * Dialog fragment that creates a subfolder under the directory passed to newInstance. onCreate
 * reads the parent path and picks a FolderCreatedListener. onCreateDialog builds the name field
 * and hooks up NewFolderShowListener, which routes the positive button to submit. submit trims the
 * name and calls createFolder; only on success does it notify the listener and dismiss. An empty
 * name or a failed creation therefore leaves the dialog open for another try.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.util.FileNameFilter;

import java.io.File;

/**
 * Dialog for creating new folder
 *
 */
public class NewFolderDialog extends DialogFragment {

    private String directory;
    private EditText nameField;
    private FolderCreatedListener listener;

    public static NewFolderDialog newInstance(String parent) {
        NewFolderDialog dialog = new NewFolderDialog();
        Bundle args = new Bundle();
        args.putString("directory", parent);
        dialog.setArguments(args);
        return dialog;
    }

    private File createFolder(String name) {
        // The path is the parent and the name joined by the platform separator, so directory
        // "/sdcard" and name "Docs" give "/sdcard/Docs".
        File dir = new File(directory + File.separator + name);
        // An existing entry of that name, file or folder, is rejected with a toast and a null
        // result.
        if (dir.exists()) {
            Toast.makeText(getActivity(), StringRes.file_already_exists, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The return value of mkdir is not used; the exists check below decides success.
                // Both a false result and an exception fall through to the failure toast.
                dir.mkdir();
                if (dir.exists()) {
                    return dir;
                }
            } catch (Exception e) {
                Log.e("tetra", e.getMessage(), e);
            }
            Toast.makeText(getActivity(), StringRes.fail_create, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    protected void submit() {
        String name = this.nameField.getText().toString().trim();
        // A name that is blank after trimming is ignored without any feedback.
        if (!TextUtils.isEmpty(name)) {
            File dir = createFolder(name);
            // Null from createFolder means a toast has already been shown, and the dialog stays
            // up.
            if (dir != null) {
                this.listener.onFolderCreated(dir);
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.directory = getArguments().getString("directory");

        // Listener lookup prefers the target fragment, then the activity, and falls back to a
        // no-op so that submit can call it unconditionally.
        if (getTargetFragment() != null && getTargetFragment() instanceof FolderCreatedListener) {
            this.listener = (FolderCreatedListener) getTargetFragment();
        } else if (getActivity() instanceof FolderCreatedListener) {
            this.listener = (FolderCreatedListener) getActivity();
        } else {
            this.listener = new NoOpFolderListener(this);
        }

    }

    final View.OnClickListener clickListener = new NewFolderClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(Layout.dlg_name, null);
        dialog.setView(content);

        dialog.setTitle(StringRes.new_folder);
        dialog.setPositiveButton(getString(StringRes.ok), null);
        // The negative button keeps a null listener, so pressing it just dismisses the dialog.
        dialog.setNegativeButton(getString(StringRes.cancel), null);

        this.nameField = (EditText) content.findViewById(Id.name_text);
        this.nameField.setFilters(new InputFilter[]{new FileNameFilter()});

        this.nameField.setHint(StringRes.folder_name);

        AlertDialog d = dialog.create();
        // the positive button is rewired on show so a failed creation keeps the dialog open
        d.setOnShowListener(new NewFolderShowListener(this));

        return d;
    }
}

/*
 * A dialog that renames the file or directory whose path is passed to newInstance. For a file, the
 * base name and extension are edited separately; a directory gets its whole name and no extension
 * controls. getFileName joins the parts back together. The OK button is created with no listener,
 * and RenameShowListener attaches confirmListener after the dialog is shown, so a click does not
 * close the dialog automatically. RenameConfirmListener then decides through getFileName and
 * createRenamedFile. Results go to the callback picked in onCreate: the target fragment, else the
 * activity, else a no-op.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.service.media.MediaScanner;
import com.b3b.file.commander.pro.util.FileNameFilter;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;

public class RenameDialogFragment extends DialogFragment {

	private EditText nameEdit = null;

	/**
	 * Package-visible so ExtensionCheckListener can show or hide it.
	 */
	EditText extensionEdit = null;

	CheckBox changeExtensionCheck = null;

	/**
	 * Set in onCreate and never null afterwards, because a no-op callback is the last fallback.
	 */
	RenameCallback callback;

	File file;

	/**
	 * Limits what can be typed into the extension field; applied only for files.
	 */
	private InputFilter[] extensionFilters = { new FileNameFilter() };

	final View.OnClickListener toggleListener = new ExtensionCheckListener(this);

	final View.OnClickListener confirmListener = new RenameConfirmListener(this);

	public static RenameDialogFragment newInstance(String source) {
		RenameDialogFragment dialog = new RenameDialogFragment();
		Bundle params = new Bundle();
		params.putString("target", source);
		dialog.setArguments(params);
		return dialog;
	}

	/**
	 * For a file with base "report": leaving the extension unchanged gives "report.txt" if the
	 * file's extension is txt, while checking the box and clearing the field gives "report". Any
	 * trailing dots are stripped last, so "a..." becomes "a" and a name of only dots becomes
	 * empty. An empty base name gets no extension and stays empty, which makes the confirm
	 * listener ignore the click. Directory names are only trimmed and stripped.
	 */
	final String getFileName() {
		String fileName = nameEdit.getText().toString().trim();
		if (!file.isDirectory() && !TextUtils.isEmpty(fileName)) {
			String fileExt;
			if (changeExtensionCheck.isChecked()) {
				fileExt = extensionEdit.getText().toString().trim();
			} else {
				fileExt = FileUtils.getExtension(file);
			}
			if (!TextUtils.isEmpty(fileExt)) {
				fileName += "." + fileExt;
			}
		}
		return fileName.replaceAll("\\.+$", "");
	}

	private void bindViews(View v) {
		nameEdit = (EditText) v.findViewById(Id.name_text);
		extensionEdit = (EditText) v.findViewById(Id.extension_text);
		changeExtensionCheck = (CheckBox) v.findViewById(Id.change_extension_check);
		if (file.isDirectory()) {
			nameEdit.setText(file.getName());
			changeExtensionCheck.setVisibility(View.GONE);
		} else {
			nameEdit.setText(FileUtils.getBaseName(file));
			changeExtensionCheck.setOnClickListener(toggleListener);
			extensionEdit.setFilters(extensionFilters);
			extensionEdit.setText(FileUtils.getExtension(file));
		}
	}

	/**
	 * The new path stays in the same parent directory. An existing target is refused with a toast.
	 * A failed move shows a toast too. Both cases return null, which keeps the dialog open. After
	 * a move, the old and new paths are each queued for a media scan.
	 */
	final File createRenamedFile(String name) {
		File newFile = null;
		String newFilePath = file.getParent() + File.separator + name;
		File testFile = new File(newFilePath);
		if (testFile.exists()) {
			Toast.makeText(getActivity(), StringRes.file_already_exists, Toast.LENGTH_SHORT).show();
		} else {
			try {
				FileUtils.moveFile(file, testFile);
				MediaScanner.getInstance().requestScan(file);
				MediaScanner.getInstance().requestScan(testFile);
				newFile = testFile;
			} catch (Exception e) {
				Toast.makeText(getActivity(), StringRes.fail_create, Toast.LENGTH_SHORT).show();
			}
		}
		return newFile;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the "target" argument that newInstance sets.
		file = new File(getArguments().getString("target"));
		if (getTargetFragment() != null && getTargetFragment() instanceof RenameCallback) {
			callback = (RenameCallback) getTargetFragment();
		} else if (getActivity() instanceof RenameCallback) {
			callback = (RenameCallback) getActivity();
		} else {
			callback = new NoOpRenameCallback(this);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = getActivity().getLayoutInflater().inflate(Layout.dlg_rename, null);
		builder.setView(v);
		builder.setTitle(StringRes.rename);
		// Passing null keeps the default button handling, which would close the dialog.
		// RenameShowListener replaces it once the button exists.
		builder.setPositiveButton(getString(StringRes.ok), null);
		builder.setNegativeButton(getString(StringRes.cancel), null);
		// Needs file, which onCreate sets before onCreateDialog runs.
		bindViews(v);
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new RenameShowListener(this));
		return dialog;
	}

}

/*
 * A dialog that asks for a search keyword and a file type. Both buttons share clickListener, which
 * acts only on the positive button and reads keywordEdit and typeSpinner. onCreate picks the
 * callback: the target fragment if it is a SearchCallback, else the activity, else a no-op.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;

public class SearchDialogFragment extends DialogFragment {

	EditText keywordEdit;

	Spinner typeSpinner;

	SearchCallback callback;

	/**
	 * Created with the fragment but reads the view fields only when clicked, and those are
	 * assigned in onCreateDialog.
	 */
	final DialogInterface.OnClickListener clickListener = new SearchClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getTargetFragment() != null && getTargetFragment() instanceof SearchCallback) {
			callback = (SearchCallback) getTargetFragment();
		} else if (getActivity() instanceof SearchCallback) {
			callback = (SearchCallback) getActivity();
		} else {
			callback = new NoOpSearchCallback(this);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View v = getActivity().getLayoutInflater().inflate(Layout.dlg_search, null);
		builder.setView(v);
		builder.setTitle(StringRes.search);

		builder.setPositiveButton(getString(StringRes.search), clickListener);
		builder.setNegativeButton(getString(StringRes.cancel), clickListener);

		// The views are looked up after setView. Both fields stay null until onCreateDialog runs.
		keywordEdit = (EditText) v.findViewById(Id.keyword_text);
		typeSpinner = (Spinner) v.findViewById(Id.type_spinner);

		return builder.create();
	}

}

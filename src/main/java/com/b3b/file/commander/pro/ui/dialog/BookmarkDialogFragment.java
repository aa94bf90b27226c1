/*
 * Edits a bookmark's name in a dialog and saves it to RecordStore, adding the bookmark when it has
 * no id and updating it otherwise. The bookmark arrives as the serializable "target" argument, and
 * onCreate chooses who is told about the save. onCreateDialog builds the view and fills the name
 * from saved state or from the bookmark. SaveButtonBindingShowListener then sends OK clicks to
 * save(), which leaves the dialog open on a blank name and dismisses it itself on success.
 * onSaveInstanceState keeps a non-blank typed name when the fragment is recreated.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.Bookmark;
import com.b3b.file.commander.pro.service.RecordStore;

public class BookmarkDialogFragment extends DialogFragment {

    private Bookmark bookmark = null;

    /**
     * Never null after onCreate: it is the target fragment, the activity or a no-op listener, in
     * that order of preference.
     */
    private BookmarkListener listener = null;

    private EditText nameField = null;
    private TextView pathView = null;

    /**
     * Package-visible so that SaveButtonBindingShowListener can attach it to the positive button
     * once the dialog is shown.
     */
    final View.OnClickListener saveClickListener =
            new SaveButtonClickListener(this);

    public static BookmarkDialogFragment newInstance(Bookmark bookmark) {
        BookmarkDialogFragment dialog = new BookmarkDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("target", bookmark);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A blank or whitespace-only name returns without saving or dismissing, so the dialog stays
     * open for correction.
     */
    final void save() {
        String name = readName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        bookmark.setName(name);
        // A null id marks a bookmark that is not stored yet, so it is added; a bookmark with an id
        // is updated.
        if (bookmark.getId() != null) {
            RecordStore.getInstance().update(bookmark);
        }
        else {
            RecordStore.getInstance().add(bookmark);
        }
        // The listener is told only after the store call has returned.
        listener.onBookmarkSaved(bookmark);
        dismiss();
    }

    private void bindViews(View root, Bundle savedInstanceState) {

        nameField = (EditText) root.findViewById(Id.name_text);
        pathView = (TextView) root.findViewById(Id.path_text);

        // A name typed before recreation wins over the bookmark's own name. A blank entry was
        // never saved, so it falls back to getDisplayName.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("input_name")) {
            nameField.setText(savedInstanceState.getString("input_name"));
        }
        else {
            nameField.setText(bookmark.getDisplayName());
        }
        pathView.setText(bookmark.getPath());

    }

    private String readName() {
        // Trimmed first, so "   " gives null just as an empty field does.
        String name = nameField.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the key that newInstance wrote, so the fragment must be created through
        // newInstance.
        this.bookmark = (Bookmark) getArguments().getSerializable("target");
        if (getTargetFragment() != null &&
                getTargetFragment() instanceof BookmarkListener) {
            // knows to report to target
            this.listener = (BookmarkListener) getTargetFragment();
        }
        else if (getActivity() instanceof BookmarkListener) {
            // gets results at activity level
            this.listener = (BookmarkListener) getActivity();
        }
        else {
            // no listener provided; default is used
            this.listener = new EmptyBookmarkListener(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder ab =
                new AlertDialog.Builder(getActivity());

        View content = getActivity().getLayoutInflater().inflate(
                Layout.dlg_bookmark, null);
        ab.setView(content);
        ab.setTitle(StringRes.bookmark);
        // The null listener is replaced in onShow. A listener set here would close the dialog on
        // every click, even when the name is blank.
        ab.setPositiveButton(getString(StringRes.ok), null);
        ab.setNegativeButton(getString(StringRes.cancel), null);

        bindViews(content, savedInstanceState);

        AlertDialog dialog = ab.create();
        // getButton returns the positive button only after the dialog is shown, so the save
        // handler has to be bound in onShow.
        dialog.setOnShowListener(new SaveButtonBindingShowListener(this));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-blank name is stored under input_name, which bindViews looks for on restore.
        String name = readName();
        if (!TextUtils.isEmpty(name)) {
            outState.putString("input_name", name);
        }

    }
}

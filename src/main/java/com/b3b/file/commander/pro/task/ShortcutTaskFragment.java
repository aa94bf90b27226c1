/*
 * Creates a launcher shortcut for one file: setFile stores it and shows a name dialog prefilled
 * from the file, onNameEntered takes a non-empty name, and createShortcut broadcasts the intent
 * from ShortcutUtils and then tells the ShortcutCallback that getCallback picks.
 */
package com.b3b.file.commander.pro.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.task2.RetainedFragment;
import com.b3b.file.commander.pro.ui.dialog.NameInputDialog;
import com.b3b.file.commander.pro.ui.dialog.NameInputListener;
import com.b3b.file.commander.pro.util.FileUtils;
import com.b3b.file.commander.pro.util.ShortcutUtils;

import java.io.File;

/**
 * Headless fragment to handle shortcut creation
 */
public class ShortcutTaskFragment extends RetainedFragment implements NameInputListener {

    /**
     * Fallback when neither the target fragment nor the activity implements ShortcutCallback.
     */
    ShortcutCallback callback = new NoOpShortcutCallback(this);
    private File file;

    private ShortcutCallback getCallback() {
        return getTargetFragment() != null && getTargetFragment() instanceof ShortcutCallback ?
                (ShortcutCallback) getTargetFragment() :
                getActivity() instanceof ShortcutCallback ?
                        (ShortcutCallback) getActivity() :
                        callback;
    }

    /**
     * Creates shortcut receiving name from dialog
     */
    private void createShortcut(String shortcutName) {
        Intent shortcutIntent = ShortcutUtils.createShortcutIntent(getActivity(), file,
                shortcutName);
        // The callback is told right after the broadcast is sent; nothing here waits for a result.
        getActivity().sendBroadcast(shortcutIntent);
        getCallback().onShortcutCreated();
    }

    /**
     * Asks user for shortcut name
     */
    private void showNameDialog() {
        // A folder is offered under its full name, a file under FileUtils.getBaseName.
        String name = file.isDirectory() ? file.getName() : FileUtils.getBaseName(file);

        final NameInputDialog dialog = NameInputDialog.newInstance(getString(StringRes.create_shortcut),
                getString(StringRes.shortcut_name), name);
        // Makes the dialog's answer come back to onNameEntered here.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "ShortcutTaskFragmentNameDialogFragment");
    }

    /**
     * Shows name entry dialog
     *
     * @param file - resolved file with target
     */
    public void setFile(File file) {
        this.file = file;
        showNameDialog();
    }

    @Override
    public void onNameEntered(String tag, String input) {
        // An empty name creates no shortcut and sends no callback.
        if (TextUtils.isEmpty(input)) return;
        createShortcut(input);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A name dialog left under this tag, for instance after re-creation, is dismissed, so
        // naming starts again through setFile.
        NameInputDialog dialog = (NameInputDialog) getFragmentManager().findFragmentByTag("ShortcutTaskFragmentNameDialogFragment");
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

/*
 * Dialog fragment asking whether to replace an existing file, showing that file's details and
 * thumbnail. newInstance stores the file and an error type, and readArguments restores them when
 * the dialog is built. Both buttons share a ReplaceClickListener that sends replace or cancel with
 * that error type. Unlike the other file-operation dialogs here, it has no remember checkbox.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.ui.view.FileInfoView;

import java.io.File;

public class ReplaceDialog extends BaseFileDialog {

    private File src = null;
    private FileInfoView srcInfo;
    /**
     * Sent back unchanged as the error type of onFileAction.
     */
    int errorType;

    /**
     * Factory method
     */
    public static ReplaceDialog newInstance(File src, int errorType) {
        ReplaceDialog dialog = new ReplaceDialog();
        Bundle args = new Bundle();
        args.putSerializable("src", src);
        args.putInt("result", errorType);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Missing keys leave src null and errorType 0. src must be present, since onCreateDialog calls
     * getPath on it.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("src")) {
                this.src = (File) bundle.getSerializable("src");
            }
            if (bundle.containsKey("result")) {
                this.errorType = bundle.getInt("result");
            }
        }
    }

    @Override
    protected void updateIcon(String path, Bitmap icon) {
        // Only the thumbnail for the source path is applied.
        if (path.equals(this.src.getPath())) {
            this.srcInfo.setIconImage(icon);
        }
    }

    final DialogInterface.OnClickListener clickListener = new ReplaceClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must come before loadIcon, which needs src to be set.
        readArguments();
        loadIcon(src.getPath());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(Layout.dlg_io_replace, null);

        this.srcInfo = (FileInfoView) content.findViewById(Id.src_file_info);
        this.srcInfo.setFile(this.src);

        dialog.setView(content);
        // Standard AlertDialog buttons dismiss the dialog once the listener has reported.
        dialog.setPositiveButton(StringRes.replace, this.clickListener);
        dialog.setNegativeButton(StringRes.cancel, this.clickListener);
        return dialog.create();
    }
}

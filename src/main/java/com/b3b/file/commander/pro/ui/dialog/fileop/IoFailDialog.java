/*
 * Dialog fragment reporting a failed operation on one source file and letting the user retry, skip
 * or cancel. The message, whether retry is offered, the file and an error type all come from the
 * arguments. onCreateDialog reads them, queues the file's thumbnail and shows the message above
 * the file's details. All three buttons share one IoFailClickListener, which reads the
 * package-visible errorType and rememberCheckBox fields to build the callback.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.ui.view.FileInfoView;

import java.io.File;

public class IoFailDialog extends BaseFileDialog {

    /** default message if args is not set **/
    private String message = "";
    private boolean showRetry = false;
    private File src = null;
    /**
     * Sent back unchanged as the error type of onFileAction.
     */
    int errorType;
    private FileInfoView srcInfo;
    CheckBox rememberCheckBox;

    /**
     * Factory method
     */
    public static IoFailDialog newInstance(String message, boolean showRetry, File src, int errorType) {
        IoFailDialog dialog = new IoFailDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("showRetry", showRetry);
        args.putSerializable("src", src);
        // The error type travels under the key "result", which readArguments reads back.
        args.putInt("result", errorType);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Missing keys keep the defaults: empty message, no retry, null file and error type 0. src is
     * required, because onCreateDialog calls getPath on it.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("message")) {
                this.message = bundle.getString("message");
            }
            if (bundle.containsKey("showRetry")) {
                this.showRetry = bundle.getBoolean("showRetry");
            }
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
        // Only the thumbnail for the source path is applied; any other path is ignored.
        if (path.equals(this.src.getPath())) {
            this.srcInfo.setIconImage(icon);
        }
    }

    final DialogInterface.OnClickListener clickListener = new IoFailClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the arguments here sets src just before loadIcon needs it.
        readArguments();
        loadIcon(src.getPath());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(Layout.dlg_io_fail, null);

        this.rememberCheckBox = (CheckBox) content.findViewById(Id.remember_checkbox);
        this.srcInfo = (FileInfoView) content.findViewById(Id.src_file_info);

        TextView label = (TextView) content.findViewById(Id.message_text);
        label.setText(this.message);

        this.srcInfo.setFile(this.src);
        dialog.setView(content);

        // Without retry there is no positive button, so action 0 cannot be sent.
        if (this.showRetry) {
            dialog.setPositiveButton(StringRes.retry, this.clickListener);
        }

        // Skip and cancel are always present, so the failure can be resolved even without retry.
        dialog.setNeutralButton(StringRes.skip, this.clickListener);
        dialog.setNegativeButton(StringRes.cancel, this.clickListener);

        return dialog.create();
    }
}

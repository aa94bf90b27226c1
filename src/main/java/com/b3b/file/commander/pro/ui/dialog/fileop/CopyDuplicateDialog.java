/*
 * Dialog fragment asking what to do when the target of a copy or move already exists, showing the
 * source and destination side by side. onCreateDialog reads src, dest and the move flag from the
 * arguments, queues both thumbnails, and builds a layout with custom replace and skip buttons plus
 * a standard cancel button. Replace and skip go through onClick, which reports error type 1 and
 * dismisses. The remember checkbox is read at click time and passed on as applyToAll.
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

public class CopyDuplicateDialog extends BaseFileDialog implements View.OnClickListener {

    private File src = null;
    private File dest = null;
    private FileInfoView srcInfo;
    private FileInfoView destInfo;
    private boolean move = false;
    CheckBox rememberCheckBox;

    /**
     * Factory method
     */
    public static CopyDuplicateDialog newInstance(File src, File dest, boolean move) {
        CopyDuplicateDialog dialog = new CopyDuplicateDialog();
        Bundle args = new Bundle();
        args.putSerializable("src", src);
        args.putSerializable("dest", dest);
        args.putBoolean("move", move);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Absent keys leave the defaults, null files and move false. Both files must be present, since
     * onCreateDialog calls getPath on them.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("src")) {
                this.src = (File) bundle.getSerializable("src");
            }
            if (bundle.containsKey("dest")) {
                this.dest = (File) bundle.getSerializable("dest");
            }
            if (bundle.containsKey("move")) {
                this.move = bundle.getBoolean("move");
            }
        }

    }

    @Override
    protected void updateIcon(String path, Bitmap icon) {
        // The incoming path is compared with each file's path to pick the view to update; a path
        // matching neither is ignored.
        if (path.equals(this.src.getPath())) {
            this.srcInfo.setIconImage(icon);
        } else if (path.equals(this.dest.getPath())) {
            this.destInfo.setIconImage(icon);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The error type is always 1 here. Any view other than the replace button counts as skip.
        boolean remember = rememberCheckBox.isChecked();

        // 3 = replace, 1 = skip
        int action = 1;
        if (id == Id.replace_button) {
            action = 3;
        }

        listener.onFileAction(1, action, remember);
        // The custom buttons are plain views, so unlike AlertDialog buttons they do not close the
        // dialog by themselves.
        dismiss();
    }


    final DialogInterface.OnClickListener clickListener = new CopyDuplicateClickListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // readArguments must run first: src and dest stay null until it does, and loadIcon needs
        // their paths.
        readArguments();

        loadIcon(src.getPath());
        loadIcon(dest.getPath());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(Layout.dlg_copy_duplicate, null);

        this.rememberCheckBox = (CheckBox) content.findViewById(Id.remember_checkbox);
        this.srcInfo = (FileInfoView) content.findViewById(Id.src_file_info);
        this.destInfo = (FileInfoView) content.findViewById(Id.dest_file_info);

        this.srcInfo.setFile(this.src);
        this.destInfo.setFile(this.dest);

        TextView label = (TextView) content.findViewById(Id.replace_label_text);
        // The move flag only changes the label texts; the reported action codes are the same for
        // copy and move.
        label.setText(this.move ? StringRes.move_overwrite : StringRes.copy_overwrite);

        label = (TextView) content.findViewById(Id.skip_label_text);
        label.setText(this.move ? StringRes.move_skip : StringRes.copy_skip);

        // The fragment itself handles both buttons and tells them apart by view id in onClick.
        content.findViewById(Id.replace_button).setOnClickListener(this);
        content.findViewById(Id.skip_button).setOnClickListener(this);

        dialog.setView(content);

        // Cancel goes through CopyDuplicateClickListener and reports action 2 with error type 1.
        // AlertDialog then dismisses.
        dialog.setNegativeButton(StringRes.cancel, this.clickListener);

        return dialog.create();
    }
}

/*
 * Shows details for one or more file paths: name, parent folder, size, last modified time and
 * read/write flags. onCreateDialog reads the "files" argument, binds the views and calls populate.
 * populate classifies the selection as a single file (0), a single directory (1) or several paths
 * (2), and hides or fills each section by that type. For types 1 and 2, a ProgressAsyncTask walks
 * the paths and reports counts and bytes through DetailSizeListener into onSizeUpdate, which
 * rewrites the text as the totals grow. If that task is running, onDestroy cancels it and points
 * it at a no-op callback.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.task.ProgressAsyncTask;
import com.b3b.file.commander.pro.task.ProgressCallback;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileDetailDialogFragment extends DialogFragment {

    /**
     * 0 means a single file, 1 a single directory and 2 several paths. populate sets it, and the
     * update methods and onSizeUpdate read it.
     */
    private int selectionType = 0;

    /**
     * files holds the paths from the "files" argument; file is the first of them.
     */
    private List<String> files = null;
    private File file = null;

    /**
     * Kept so that onDestroy can cancel it. It is null when no size walk was started and after
     * destruction.
     */
    private ProgressAsyncTask sizeTask = null;

    private ImageView iconView = null;
    private TextView nameView = null;
    private TextView locationView = null;
    private TextView sizeView = null;
    private TextView modifiedView = null;
    private TextView containsView = null;

    private CheckBox writeCheck = null;
    private CheckBox readCheck = null;

    private View modifiedLayout = null;
    private View containsLayout = null;
    private View attributeLayout = null;

    /**
     * Both callbacks are created up front; onDestroy switches the task from the first to the
     * second.
     */
    private ProgressCallback sizeCallback =
            new DetailSizeListener(this);
    private ProgressCallback detachedSizeCallback =
            new EmptyDetailSizeListener(this);

    /**
     * Created in onCreate, before onCreateDialog uses them through populate.
     */
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    private NumberFormat numberFormat;

    public static FileDetailDialogFragment newInstance(
            ArrayList<String> filePaths)
    {
        FileDetailDialogFragment dialog = new FileDetailDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("files", filePaths);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Order matters: selectionType must be resolved before the update methods read it. A single
     * file gets its size here from updateSize, while types 1 and 2 get theirs from the task. It
     * needs at least one path in files.
     */
    private void populate() {
        selectionType = resolveSelectionType();
        updateVisibility();
        updateIcon();
        updateName();
        updateLocation();
        updateSize();
        updateModified();
        updateAttributes();
        // A single file needs no walk. For a directory the task starts with contentsOnly true; for
        // several paths it starts with false.
        if (selectionType != 0) {
            // directory or multiple selection
            startSizeTask(selectionType == 1);
        }
    }

    /**
     * Called for each progress report. The size view gets the running byte total. The file and
     * folder counts go to the contains row for a directory, or replace the name row for several
     * paths, which updateName leaves untouched.
     */
    final void onSizeUpdate(long files, long dirs, long bytes) {

        String size = FileUtils.formatSizeWithBytes(
                bytes, getActivity(), "\n");
        sizeView.setText(size);

        // Counts go through numberFormat to get locale grouping; for example, 12345 shows as
        // 12,345 in an English locale.
        String contains = String.format(
                getString(StringRes.multiple_contains),
                numberFormat.format(files),
                numberFormat.format(dirs));

        if (selectionType == 1) {
            containsView.setText(contains);
        }
        else if (selectionType == 2) {
            nameView.setText(contains);
        }

    }

    private void bindViews(View root) {

        iconView = (ImageView) root.findViewById(Id.icon_image);
        nameView = (TextView) root.findViewById(Id.name_text);
        locationView = (TextView) root.findViewById(Id.location_text);
        sizeView = (TextView) root.findViewById(Id.size_text);
        modifiedView = (TextView) root.findViewById(Id.modified_text);
        containsView = (TextView) root.findViewById(Id.contains_text);

        writeCheck = (CheckBox) root.findViewById(Id.write_check);
        readCheck = (CheckBox) root.findViewById(Id.read_check);

        modifiedLayout = root.findViewById(Id.modified_layout);
        containsLayout = root.findViewById(Id.contains_layout);
        attributeLayout = root.findViewById(Id.attribute_layout);

    }

    /**
     * The task takes the whole path list as its one argument; the raw List array is why the
     * unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private void startSizeTask(boolean contentsOnly) {
        sizeTask = new ProgressAsyncTask(contentsOnly);
        sizeTask.setProgressCallback(sizeCallback);
        sizeTask.execute(new List[]{files});
    }

    private int resolveSelectionType() {
        // The count is checked first, so two directories still give 2. Only a lone path is tested
        // with isDirectory, and a missing path gives 0 because isDirectory returns false for it.
        if (files.size() > 1) {
            // multiple files selected (type 2)
            return 2;
        }
        return file.isDirectory() ? 1 : 0;
    }

    private void updateVisibility() {
        // The modified and attribute rows are hidden only for several paths; the contains row
        // shows only for a single directory.
        modifiedLayout.setVisibility(
                selectionType == 2 ? View.GONE : View.VISIBLE);
        containsLayout.setVisibility(
                selectionType == 1 ? View.VISIBLE : View.GONE);
        attributeLayout.setVisibility(
                selectionType == 2 ? View.GONE : View.VISIBLE);
    }

    private void updateIcon() {
        // For a multiple selection, type 0 goes to getIconForType without any file being
        // inspected.
        int fileType = 0;
        if (selectionType != 2) {
            fileType = FileUtils.getFileType(file);
        }
        iconView.setImageResource(FileUtils.getIconForType(fileType));
    }

    private void updateName() {
        if (selectionType == 2) return;
        nameView.setText(file.getName());
    }

    private void updateLocation() {
        String location = null;
        // The first path's parent is the candidate; the first path with a different parent
        // switches to the multiple-folders text and stops the loop. For example, /sd/a and /sd/b
        // give /sd, while /sd/a and /mnt/b give the multiple-folders string.
        for (String u : files) {
            if (location == null) {
                location = new File(u).getParent();
            }
            else {
                if (!location.equals(new File(u).getParent())) {
                    location = getString(StringRes.multiple_folders);
                    break;
                }
            }
        }
        locationView.setText(location);
    }

    private void updateSize() {
        // Directories and multiple selections leave the size text to onSizeUpdate.
        if (selectionType != 0) {
            return;
        }
        String size = FileUtils.formatSizeWithBytes(
                file.length(), getActivity(), "\n");
        sizeView.setText(size);
    }

    private void updateModified() {
        if (selectionType == 2) return;
        long lastModified = file.lastModified();
        String value;
        // File.lastModified returns 0 when the time cannot be read, such as for a missing path, so
        // 0 shows the unknown string instead of a 1970 date.
        if (lastModified > 0) {
            Date date = new Date(lastModified);
            value = dateFormat.format(date) + "  " + timeFormat.format(date);
        }
        else {
            value = getString(StringRes.unknown);
        }
        modifiedView.setText(value);
    }

    private void updateAttributes() {
        if (selectionType == 2) return;
        // The checkboxes show whether this process can read or write the file, as reported by
        // File.
        readCheck.setChecked(file.canRead());
        writeCheck.setChecked(file.canWrite());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context supplies the user's date and time format settings; numberFormat
        // uses the default locale.
        Context context = getActivity().getApplicationContext();
        dateFormat = android.text.format.DateFormat.getDateFormat(context);
        timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        numberFormat = NumberFormat.getInstance();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View root = getActivity().getLayoutInflater().inflate(
                Layout.dlg_file_detail, null);

        Bundle args = getArguments();
        // newInstance always sets "files", and populate needs at least one path there because it
        // reads files.size() and the first path.
        if (args != null && args.containsKey("files")) {
            this.files = args.getStringArrayList("files");
        }
        if (this.files != null && this.files.size() > 0) {
            this.file = new File(files.get(0));
        }

        bindViews(root);
        populate();

        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        ab.setView(root);
        // OK is set as the negative button with no listener, so pressing it just closes the
        // dialog.
        ab.setNegativeButton(getString(StringRes.ok), null);

        return ab.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task can outlive the fragment. Cancelling it and swapping in the no-op callback
        // keeps its later reports away from the views of a destroyed dialog.
        if (sizeTask != null) {
            sizeTask.cancelCalculation();
            sizeTask.setProgressCallback(detachedSizeCallback);
            sizeTask = null;
        }
    }

}

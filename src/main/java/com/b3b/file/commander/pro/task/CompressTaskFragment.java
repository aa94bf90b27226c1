/*
 * Runs the compress flow: setSources keeps the folder and a copy of the selection and asks for an
 * archive name, onNameEntered turns the name into folder/name.zip, and startCompress either asks
 * through a ReplaceDialog when that file exists or starts a CompressTask with the zip encoding
 * from AppSettings. The replace dialog answers through onFileAction, the task's percent values
 * reach setProgress, and the boolean result goes to the CompressCallback chosen by getCallback.
 * Dialogs are shown under fixed tags so onCreate can find and dismiss them.
 */
package com.b3b.file.commander.pro.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.task2.CallbackTask;
import com.b3b.file.commander.pro.task2.ProgressTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.NameInputDialog;
import com.b3b.file.commander.pro.ui.dialog.NameInputListener;
import com.b3b.file.commander.pro.ui.dialog.ProgressDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.fileop.FileActionListener;
import com.b3b.file.commander.pro.ui.dialog.fileop.ReplaceDialog;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Headless fragment to handle a compress operation
 */
public class CompressTaskFragment extends ProgressTaskFragment implements FileActionListener, NameInputListener {

    /**
     * Fallback used when neither the target fragment nor the activity implements CompressCallback.
     */
    CompressCallback callback = new NoOpCompressCallback(this);
    /**
     * Folder the archive goes into, set by setSources.
     */
    private File directory;
    /**
     * Null until a non-empty name is entered; startCompress does nothing before then.
     */
    private File archive;
    /**
     * The selected paths.
     */
    private ArrayList<String> selectedFiles;

    private void showReplaceDialog(File destination) {
        ReplaceDialog dialog = ReplaceDialog.newInstance(destination, 0);
        // Makes the dialog answer this fragment through onFileAction.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "CompressTaskFragmentIOReplaceDialogFragment");
    }

    private void startCompress(boolean confirm) {
        if (archive != null) {
            // Only a confirmed start checks for an existing archive; the replace answer calls back
            // with confirm false.
            if (confirm && archive.exists()) {
                showReplaceDialog(archive);
            } else {
                final CompressParams params = new CompressParams();
                // The task gets this fragment's list itself, not another copy.
                params.sources = selectedFiles;
                params.charset = AppSettings.getInstance().getZipEncoding();
                params.archive = archive;
                executeTask(new CompressParams[]{params});
            }
        }
    }

    /**
     * Asks user for the name of the archive
     */
    private void showNameDialog() {
        String name = suggestName();

        final NameInputDialog dialog = NameInputDialog.newInstance(getString(StringRes.compress),
                getString(StringRes.file_name), name);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "CompressTaskFragmentNameDialogFragment");
    }

    /**
     * Generates new archive name
     *
     * @return auto-generated name
     */
    private String suggestName() {
        // With more than one selected item no name is suggested and the dialog starts empty.
        String name = "";

        if (selectedFiles.size() == 1) {
            File selection = new File(selectedFiles.get(0));
            name = selection.isDirectory() ? selection.getName() : FileUtils.getBaseName(selection);
            // The name is judged with its .zip suffix in the target folder, and only the base name
            // of the result is offered, since onNameEntered appends .zip again.
            name = name + ".zip";
            String display = FileUtils.getDisplayName(new File(directory, name));
            name = FileUtils.getBaseName(new File(directory, display));
        }

        return name;
    }

    private CompressCallback getCallback() {
        // Target fragment first, then the activity, then the no-op fallback.
        return getTargetFragment() != null && getTargetFragment() instanceof CompressCallback ?
                (CompressCallback) getTargetFragment() :
                getActivity() instanceof CompressCallback ?
                        (CompressCallback) getActivity() :
                        callback;
    }

    @Override
    protected String getTagPrefix() {
        return "CompressTaskFragment";
    }

    @Override
    public void onFileAction(int errorType, int action, boolean applyToAll) {
        // Only action 3 from the replace dialog starts compression, overwriting without a new
        // existence check. Other actions do nothing.
        if (action == 3) {
            startCompress(false);
        }
    }

    /**
     * Stores the files to compress and asks for the archive name
     *
     * @param selection file(s) to compress
     */
    public void setSources(File folder, ArrayList<String> selection) {
        this.directory = folder;

        // The selection is copied, so later changes to the caller's list do not reach the task.
        selectedFiles = new ArrayList<>(selection.size());
        selectedFiles.addAll(selection);

        showNameDialog();
    }

    /**
     * Callback to let know a {@link CompressTaskFragment} completed successfully
     *
     * @param results from an async task
     */
    public void onResult(Boolean results) {
        super.onTaskSuccess(results);
        getCallback().onCompressDone(results);
    }

    @Override
    public void onTaskSuccess(Object result) {
        onResult((Boolean)result);
    }

    /**
     * Prepares compressor
     *
     * @param tag not in use
     * @param path archive name without extension
     */
    @Override
    public void onNameEntered(String tag, String path) {
        // An empty name leaves archive as it was and starts nothing.
        if (TextUtils.isEmpty(path)) return;

        // For example, entering photos with folder /sdcard/Pictures gives
        // /sdcard/Pictures/photos.zip.
        archive = new File(directory, path + ".zip");

        startCompress(true);
    }

    /**
     * Operation progress handler
     *
     * @param data value from 0 to 100
     */
    public void onProgressValues(Integer... data) {
        super.onTaskProgress(data);
        // An empty progress call leaves the bar unchanged.
        if (data.length > 0) {
            setProgress(data[0]);
        }
    }

    @Override
    public void onTaskProgress(Object... data) {
        onProgressValues((Integer[])data);
    }

    @Override
    protected CallbackTask createTask() {
        return new CompressTask();
    }

    @Override
    protected ProgressDialogFragment createProgressDialog() {
        // A maximum of 100 matches the percent values CompressTask publishes.
        return ProgressDialogFragment.newInstance(false, getString(StringRes.compressing), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogs still present under these tags, for instance after re-creation, are dismissed,
        // so the name or replace question is asked afresh through setSources.
        ReplaceDialog dialog = (ReplaceDialog) getFragmentManager().findFragmentByTag("CompressTaskFragmentIOReplaceDialogFragment");
        NameInputDialog inputDialog = (NameInputDialog) getFragmentManager().findFragmentByTag
                ("CompressTaskFragmentNameDialogFragment");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }
}

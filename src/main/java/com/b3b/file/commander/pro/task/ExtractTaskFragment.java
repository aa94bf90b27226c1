/*
 * Extracts an archive into a folder chosen by the user through an ExtractAsyncTask. begin checks
 * the file, resolves the encoding, and asks for a folder name. onNameEntered then makes the target
 * folder and executes the task with ExtractParams. Each failure event hides the progress and shows
 * either a duplicate dialog for code 1 or an IO failure dialog. The user's answer in onFileAction
 * steers the running ZipExtractor or cancels it. The final Boolean goes to the target fragment,
 * the activity, or a no-op listener, in that order.
 */
package com.b3b.file.commander.pro.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.service.archive.ZipExtractor;
import com.b3b.file.commander.pro.task2.CallbackTask;
import com.b3b.file.commander.pro.task2.ProgressTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.NameInputDialog;
import com.b3b.file.commander.pro.ui.dialog.NameInputListener;
import com.b3b.file.commander.pro.ui.dialog.ProgressDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.fileop.CopyDuplicateDialog;
import com.b3b.file.commander.pro.ui.dialog.fileop.FileActionListener;
import com.b3b.file.commander.pro.ui.dialog.fileop.IoFailDialog;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;

public class ExtractTaskFragment extends ProgressTaskFragment implements FileActionListener, NameInputListener {

    /**
     * Tags used to show the dialogs and to dismiss leftovers in onCreate.
     */
    private static final String IO_FAIL_DIALOG = "ExtractTaskFragmentIOFailDialogFragment";
    private static final String COPY_DUPLICATE_DIALOG = "ExtractTaskFragmentCopyDuplicateDialogFragment";
    private static final String NAME_INPUT_DIALOG = "ExtractTaskFragmentNameDialogFragment";

    private File sourceFile;
    /**
     * Set from begin's second argument, or from AppSettings.getZipEncoding() when that is empty.
     * It is passed to the task as ExtractParams.encoding.
     */
    private String encoding;
    /**
     * Set by startExtract from prepareTargetDir; it is null when the folder could not be made.
     */
    private File targetDir;
    /**
     * Used only when neither the target fragment nor the activity implements BooleanCallback.
     */
    BooleanCallback listener = new ExtractNoOpListener(this);

    private void showIoFailDialog(int code, File source, String message) {

        IoFailDialog dialog = IoFailDialog.newInstance(message, false, source, code);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), IO_FAIL_DIALOG);
    }

    /**
     * Called when the task reports a failure. Code 1 is a name clash; any other code shows the IO
     * failure dialog, e.g. 104 gives msg_fail_access_denied and anything else gives fail_extract.
     */
    void handleTaskEvent(FileOperation event) {

        int code = event.getOperationType();
        // The progress dialog is hidden while the question is open; onFileAction shows it again.
        dismissProgress();

        switch (code) {
            case 1:
                showDuplicateDialog(event.getSource(), event.getDestination());
                break;

            default:
                String message = getString(getErrorMessageRes(code));
                showIoFailDialog(code, event.getSource(), message);
        }
    }

    private void showDuplicateDialog(File source, File destination) {

        // The last argument is always false because extraction never moves files.
        CopyDuplicateDialog duplicateDialog = CopyDuplicateDialog.newInstance(source, destination, false);

        duplicateDialog.setTargetFragment(this, 0);
        duplicateDialog.show(getFragmentManager(), COPY_DUPLICATE_DIALOG);
    }

    private void resolveEncoding(String encoding) {

        // if null or empty, take the value from settings
        if (!TextUtils.isEmpty(encoding)) {
            // Example: begin(file, "cp866") keeps "cp866", while begin(file, null) or begin(file,
            // "") uses the value from the settings.
            this.encoding = encoding;
        }
        else {
            this.encoding = AppSettings.getInstance().getZipEncoding();
        }
    }
    private int getErrorMessageRes(int code) {
        switch (code) {
            case 104:
                return StringRes.msg_fail_access_denied;
                
            default:
                return StringRes.fail_extract;
        }
    }

    private void startExtract(String dirName) {

        // A null result means the folder could not be made; a toast was already shown, and the
        // task is not started.
        targetDir = prepareTargetDir(dirName);

        if (targetDir != null) {
            ExtractParams params = new ExtractParams();
            params.source = this.sourceFile;
            params.destination = this.targetDir;
            params.encoding = this.encoding;
            executeTask(new ExtractParams[]{params});
        }
    }

    /**
     * The target dir is the source file's folder, or a subfolder of it with the given name.
     * @param dir name of the subfolder, may be empty
     * @return the target dir, or null if it could not be created
     */
    private File prepareTargetDir(String dir) {

        File targetDir;
        // if empty, extract to the same folder
        if (TextUtils.isEmpty(dir)) {
            targetDir = this.sourceFile.getParentFile();
        }
        else {
            // Example: for source /sdcard/a.zip and name "a", the target is /sdcard/a; with an
            // empty name it is /sdcard itself.
            targetDir = new File(this.sourceFile.getParentFile(), dir);
        }

        // check if the directory is created; a file of that name makes mkdir fail
        if (!targetDir.isDirectory()) {
            // don't create parent dirs
            final boolean created = targetDir.mkdir();
            if (!created) {
                Toast.makeText(getActivity(), StringRes.fail_extract, Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        return targetDir;
    }

    private void showNameDialog() {
        // begin rejects directories, so the default name normally comes from
        // FileUtils.getBaseName.
        String folderName = this.sourceFile.isDirectory() ? this.sourceFile.getName() : FileUtils.getBaseName(this.sourceFile);

        NameInputDialog nameDialog = NameInputDialog.newInstance(getString(StringRes.extract), getString(StringRes.extract_to), folderName);
        // Targets this fragment, which implements NameInputListener, so the entered name comes
        // back to onNameEntered.
        nameDialog.setTargetFragment(this, 0);
        nameDialog.show(getFragmentManager(), NAME_INPUT_DIALOG);
    }

    private BooleanCallback getListener() {

        if (getTargetFragment() != null && getTargetFragment() instanceof BooleanCallback) {
            return (BooleanCallback) getTargetFragment();
        }

        // instanceof is false for a null activity, so no separate null check is needed.
        if (getActivity() instanceof BooleanCallback) {
            return (BooleanCallback) getActivity();
        }

        return this.listener;
    }

    @Override
    protected String getTagPrefix() {
        return "ExtractTaskFragment";
    }

    @Override
    public void onFileAction(int errorType, int action, boolean applyToAll) {

        // Nothing to steer if no task exists or it holds no extractor.
        if (this.task == null) {
            return;
        }

        ZipExtractor extractor = ((ExtractAsyncTask)this.task).getExtractor();
        if (extractor == null) {
            return;
        }

        // Restores the progress dialog that handleTaskEvent dismissed.
        showProgress();
        // Action 1 releases the waiting extractor and, with applyToAll, ignores this error type
        // from then on. Action 3 resolves the conflict, may skip all later prompts, and then
        // releases the extractor. Action 2 cancels.
        if (action == 1) {

            if (applyToAll) {
                extractor.ignoreError(errorType);
            }
            extractor.releaseWaiter();
        } else if (action == 3) {
            extractor.resolveConflict();
            if (applyToAll) {
                extractor.skipAllPrompts();
            }
            extractor.releaseWaiter();
        } else if (action == 2) {
            cancelRunningTask();
        }
    }

    public void begin(File file, String encoding) {

        // A null, missing, or directory file is ignored without any message, and no dialog opens.
        if (file == null || !file.exists() || file.isDirectory()) {
            return;
        }

        this.sourceFile = file;
        resolveEncoding(encoding);

        // Extraction only starts after the name dialog answers, through onNameEntered.
        showNameDialog();
    }

    public void onTaskDone(Boolean result) {
        // The base class handles success first, then one callback is told the Boolean result.
        super.onTaskSuccess(result);
        getListener().onDone(result);
    }

    @Override
    public void onTaskSuccess(Object result) {
        onTaskDone((Boolean) result);
    }

    @Override
    public void onNameEntered(String operationTag, String name) {
        // A null name starts nothing; an empty name extracts into the archive's own folder.
        if (name != null) {
            startExtract(name);
        }
    }

    public void onProgressValue(Integer... progress) {
        super.onTaskProgress(progress);

        // An empty progress array reaches only the base class and leaves the dialog unchanged.
        if (progress.length > 0) {
            setProgress(progress[0]);
        }
    }

    @Override
    public void onTaskProgress(Object... progress) {
        // The cast expects the task to publish Integer arrays.
        onProgressValue((Integer[])progress);
    }

    @Override
    protected CallbackTask createTask() {
        return new ExtractAsyncTask();
    }

    @Override
    protected ProgressDialogFragment createProgressDialog() {
        return ProgressDialogFragment.newInstance(false, getString(StringRes.extracting), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any leftover IO failure, duplicate, or name dialog under these tags is dismissed, so a
        // new fragment starts with none showing.
        final IoFailDialog ioDialog = (IoFailDialog)getFragmentManager().findFragmentByTag(IO_FAIL_DIALOG);
        final CopyDuplicateDialog conflictDialog = (CopyDuplicateDialog)getFragmentManager().findFragmentByTag(COPY_DUPLICATE_DIALOG);
        final NameInputDialog nameDialog = (NameInputDialog)getFragmentManager().findFragmentByTag(NAME_INPUT_DIALOG);

        if (ioDialog != null) {
            ioDialog.dismiss();
        }

        if (conflictDialog != null) {
            conflictDialog.dismiss();
        }

        if (nameDialog != null) {
            nameDialog.dismiss();
        }
    }
}

/*
 * Runs a copy or move through a CopyAsyncTask and handles its dialogs. setSources stores the files
 * and mode, and startCopy packs them with the destination into CopyParams and executes the task.
 * Progress values set the progress dialog. Each failure event hides the progress and shows either
 * a duplicate dialog or an IO failure dialog. The user's answer comes back through onFileAction,
 * which steers the running FileOperationTask or cancels it. The final result goes to the first
 * listener found by getListener, and onCreate dismisses dialogs left under this fragment's tags.
 */
package com.b3b.file.commander.pro.task;

import android.os.Bundle;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.FileOperationTask;
import com.b3b.file.commander.pro.task2.CallbackTask;
import com.b3b.file.commander.pro.task2.ProgressTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.ProgressDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.fileop.CopyDuplicateDialog;
import com.b3b.file.commander.pro.ui.dialog.fileop.FileActionListener;
import com.b3b.file.commander.pro.ui.dialog.fileop.IoFailDialog;

import java.io.File;
import java.util.ArrayList;

public class CopyTaskFragment extends ProgressTaskFragment implements FileActionListener {

    /**
     * Tags used both to show the dialogs and to find them again in onCreate.
     */
    private static final String IO_FAIL_DIALOG = "CopyTaskFragmentExIOFailDialogFragment";
    private static final String COPY_DUPLICATE_DIALOG = "CopyTaskFragmentExCopyDuplicateDialogFragment";

    private File[] sourceFiles;
    // 0 = copy, 1 = move
    private int operation = 0;
    /**
     * Used only when neither the target fragment nor the activity implements CopyTaskListener.
     */
    CopyTaskListener listener = new CopyNoOpListener(this);

    private void showIoFailDialog(int code, File source, String message) {

        IoFailDialog dialog = IoFailDialog.newInstance(message, false, source, code);
        // Targets this fragment, which implements FileActionListener, for the dialog's answer.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), IO_FAIL_DIALOG);
    }

    /**
     * Called through CopyEventRunnable on the Handler's thread. Code 1 is a name clash; any other
     * code picks a message, e.g. 102 gives msg_fail_same_folder, and an unlisted code such as 7 in
     * move mode gives msg_cannot_move.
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

        // The last argument tells the dialog whether this is a move.
        CopyDuplicateDialog dialog = CopyDuplicateDialog.newInstance(source, destination, operation == 1);

        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), COPY_DUPLICATE_DIALOG);
    }

    private int getErrorMessageRes(int code) {
        switch (code) {
            case 101:
                return StringRes.msg_fail_sub_folder;

            case 102:
                return StringRes.msg_fail_same_folder;

            case 103:
                return StringRes.file_already_exists;

            case 104:
                return StringRes.msg_fail_access_denied;

            default:
                return operation == 0 ? StringRes.msg_cannot_copy : StringRes.msg_cannot_move;
        }
    }

    private CopyTaskListener getListener() {

        // Checked in order: the target fragment, then the activity, then the no-op listener, so
        // exactly one receiver gets the result.
        if (getTargetFragment() != null && getTargetFragment() instanceof CopyTaskListener) {
            return (CopyTaskListener) getTargetFragment();
        }

        if (getActivity() != null && getActivity() instanceof CopyTaskListener) {
            return (CopyTaskListener) getActivity();
        }

        return this.listener;
    }

    @Override
    protected String getTagPrefix() {
        return "CopyTaskFragmentEx";
    }

    @Override
    public void onFileAction(int errorType, int action, boolean applyToAll) {

        // Nothing to steer if no task exists or finish has already cleared the copier.
        if (this.task == null) {
            return;
        }

	    FileOperationTask copier = ((CopyAsyncTask)this.task).getFileCopier();
	    if (copier == null) {
        	return;
	    }
	    
        // Restores the progress dialog that handleTaskEvent dismissed before the question was
        // asked.
        showProgress();
        // Action 1 resumes the copier and, with applyToAll, ignores this error type from then on.
        // Action 3 allows one retry, skips the current item, and may enable overwriting all.
        // Action 2 cancels the task.
        if (action == 1) {

            if (applyToAll) {
                copier.ignoreError(errorType);
            }
            copier.wakeUp();
        } else if (action == 3) {
            copier.enableRetryOnce();
            if (applyToAll) {
                copier.enableOverwriteAll();
            }
            copier.skipCurrent();
        } else if (action == 2) {
            cancelRunningTask();
        }
    }

    public void startCopy(File destination) {
        // Without a prior setSources call there is nothing to copy, so the call is ignored.
        if (this.sourceFiles == null) {
            return;
        }

        CopyParams params = new CopyParams();
        // getActivity must be non-null here, so the fragment has to be attached.
        params.context = getActivity().getApplicationContext();
        params.destination = destination;
        params.sources = this.sourceFiles;
        // Only mode 1 moves; every other mode is sent as a copy.
        params.move = operation == 1;
        executeTask(new CopyParams[]{params});
    }

    public void onTaskDone(Boolean result) {
        // The base class handles success first, and then the chosen listener gets the Boolean
        // result.
        super.onTaskSuccess(result);
        getListener().onCopyDone(result);
    }

    @Override
    public void onTaskSuccess(Object result) {
        onTaskDone((Boolean) result);
    }

    /**
     * mode 0 copies and 1 moves. An empty list gives an empty array, and startCopy still runs
     * with it.
     */
    public void setSources(ArrayList<String> filePaths, int mode) {
        this.operation = mode;
        int size = filePaths.size();
        this.sourceFiles = new File[size];
        // Each path is wrapped as it stands; nothing checks that the file exists.
        for (int i = 0; i < size; i++) {
            this.sourceFiles[i] = new File(filePaths.get(i));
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
        // The task publishes Integer arrays, so this cast holds for its updates.
        onProgressValue((Integer[])progress);
    }

    @Override
    protected CallbackTask createTask() {
        return new CopyAsyncTask();
    }

    @Override
    protected ProgressDialogFragment createProgressDialog() {

        // A mode of 0 shows the copying label; any other value shows the moving label.
        int labelId = operation == 0 ? StringRes.copying : StringRes.moving;
        return ProgressDialogFragment.newInstance(false, getString(labelId), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialogs still registered under these tags, for example after the fragment is recreated,
        // are dismissed, so a new fragment starts with none of them showing.
        final IoFailDialog ioDialog = (IoFailDialog)getFragmentManager().findFragmentByTag(IO_FAIL_DIALOG);
        final CopyDuplicateDialog conflictDialog = (CopyDuplicateDialog)getFragmentManager().findFragmentByTag(COPY_DUPLICATE_DIALOG);

        if (ioDialog != null) {
            ioDialog.dismiss();
        }

        if (conflictDialog != null) {
            conflictDialog.dismiss();
        }
    }

}

/*
 * Confirms and runs deletions through a DeleteAsyncTask. confirmDelete or showConfirmDialog stores
 * the pending paths and asks for confirmation. A positive answer in onDialogChoice starts the task
 * with those paths. Each failure hides the progress and shows an IO failure dialog, and
 * onFileAction either resumes the task, optionally ignoring errors, or cancels it. The result goes
 * to the target fragment, the activity, or the no-op listener, in that order.
 */
package com.b3b.file.commander.pro.task;

import android.content.DialogInterface;
import android.os.Bundle;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.task2.CallbackTask;
import com.b3b.file.commander.pro.task2.ProgressTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.ConfirmDialogBuilder;
import com.b3b.file.commander.pro.ui.dialog.ConfirmDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.DialogResultListener;
import com.b3b.file.commander.pro.ui.dialog.ProgressDialogFragment;
import com.b3b.file.commander.pro.ui.dialog.fileop.FileActionListener;
import com.b3b.file.commander.pro.ui.dialog.fileop.IoFailDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteTaskFragment extends ProgressTaskFragment implements FileActionListener, DialogResultListener {

    /**
     * Tags used to show these dialogs and to find and dismiss them in onCreate.
     */
    private static final String IO_FAIL_DIALOG = "DeleteTaskFragmentIOFailDialogFragment";
    private static final String CONFIRM_DELETE_DIALOG = "DeleteTaskFragmentdelete_confirm";

    /**
     * Set by showConfirmDialog and read when the user confirms; each new request replaces it.
     */
    private ArrayList<String> pendingFiles;
    DeleteTaskListener listener = new DeleteNoOpListener(this);

    private void showIoFailDialog(int code, File file) {

        String errorMessage = getString(getErrorMessageRes(code));
        IoFailDialog dialog = IoFailDialog.newInstance(errorMessage, false, file, code);

        // Targets this fragment, which implements FileActionListener, for the dialog's answer.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), IO_FAIL_DIALOG);
    }

    /**
     * Called on the Handler's thread by DeleteEventRunnable. Every code leads to the IO failure
     * dialog, with the progress hidden until onFileAction shows it again.
     */
    void handleTaskEvent(FileOperation event) {

        int code = event.getOperationType();
        dismissProgress();
        showIoFailDialog(code, event.getSource());
    }

    private int getErrorMessageRes(int code) {
        // Code 104 gives msg_fail_access_denied; any other code, such as 101, gives
        // msg_cannot_delete.
        switch (code) {
	      case 104:
		      return StringRes.msg_fail_access_denied;
        }
        return StringRes.msg_cannot_delete;
    }

    private DeleteTaskListener getListener() {

        // The target fragment wins over the activity, and the no-op listener is the last resort.
        if (getTargetFragment() != null && getTargetFragment() instanceof DeleteTaskListener) {
            return (DeleteTaskListener) getTargetFragment();
        }

        if (getActivity() != null && getActivity() instanceof DeleteTaskListener) {
            return (DeleteTaskListener) getActivity();
        }

        return this.listener;
    }

    @Override
    protected String getTagPrefix() {
        return "DeleteTaskFragment";
    }

    @Override
    public void onFileAction(int errorType, int action, boolean applyToAll) {

        // Shown before the switch, so the progress dialog reappears for every answer, including a
        // cancel.
        showProgress();

        switch (action) {
            // Action 1 resumes, with applyToAll meaning later errors are ignored; if no task
            // exists, the run is cancelled instead. Every other action cancels.
            case 1:
                if (this.task != null) {
                    ((DeleteAsyncTask)this.task).resumeWith(applyToAll);
                } else
                	  cancelRunningTask();
                break;

            default:
                cancelRunningTask();
                break;
        }
    }

    public void onTaskDone(Boolean result) {
        // The base class handles success first, then one listener is told the Boolean result.
        super.onTaskSuccess(result);
        getListener().onDeleteDone(result);
    }

    @Override
    public void onTaskSuccess(Object result) {
        onTaskDone((Boolean) result);
    }

    /**
     * Wraps a single path in a one-item list so it goes through the same confirmation as a batch.
     */
    public void confirmDelete(String filePath) {
        ArrayList<String> files = new ArrayList<>();
        files.add(filePath);
        showConfirmDialog(files);
    }

    @Override
    public void onDialogChoice(String tag, Bundle args, int choice, boolean isChecked) {
        // Only the positive button starts the delete; any other choice leaves the pending list
        // unused until it is replaced.
        if (choice == DialogInterface.BUTTON_POSITIVE)
        	executeTask(new List[]{this.pendingFiles});
    }

    public void showConfirmDialog(ArrayList<String> files) {
        // Stored before the dialog is shown, so the list is ready when onDialogChoice runs.
        this.pendingFiles = files;

        ConfirmDialogBuilder confirmDialogBldr = new ConfirmDialogBuilder();
        confirmDialogBldr.setPositiveButton(getString(StringRes.ok));
        confirmDialogBldr.setNegativeButton(getString(StringRes.cancel));
        confirmDialogBldr.setMessage(getString(StringRes.confirm_delete));
        confirmDialogBldr.setCheckBoxVisible(true);
        // Targets this fragment, which implements DialogResultListener, so the choice comes back
        // to onDialogChoice.
        confirmDialogBldr.setTarget(this, 0);
        ConfirmDialogFragment confirmDialog = confirmDialogBldr.build();
        confirmDialog.show(getFragmentManager(), CONFIRM_DELETE_DIALOG);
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
        // DeleteAsyncTask publishes Integer arrays, which is what this cast expects.
        onProgressValue((Integer[])progress);
    }

    @Override
    protected CallbackTask createTask() {
        return new DeleteAsyncTask();
    }

    @Override
    protected ProgressDialogFragment createProgressDialog() {
        return ProgressDialogFragment.newInstance(false, getString(StringRes.deleting), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any leftover confirm or IO failure dialog under these tags is dismissed, so a new
        // fragment starts with none showing.
        final IoFailDialog ioDialog = (IoFailDialog)getFragmentManager().findFragmentByTag(IO_FAIL_DIALOG);
        final ConfirmDialogFragment confirmDialog = (ConfirmDialogFragment)getFragmentManager().findFragmentByTag(CONFIRM_DELETE_DIALOG);

        if (ioDialog != null) {
            ioDialog.dismiss();
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

}

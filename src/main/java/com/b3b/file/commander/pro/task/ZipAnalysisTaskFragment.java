package com.b3b.file.commander.pro.task;

import android.text.TextUtils;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.FileItem;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.task2.CallbackTask;
import com.b3b.file.commander.pro.task2.ProgressTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.ProgressDialogFragment;

import java.io.File;

/**
 * Headless fragment to handle zip analysis operation
 */
public class ZipAnalysisTaskFragment extends ProgressTaskFragment {

    ZipAnalysisCallback callback = new NoOpZipAnalysisCallback(this);
    /**
     * Kept so both callbacks report the encoding actually used, including the settings default.
     */
    private String charset;

    private ZipAnalysisCallback getCallback() {
        return getTargetFragment() != null && getTargetFragment() instanceof ZipAnalysisCallback ?
                (ZipAnalysisCallback) getTargetFragment() :
                getActivity() instanceof ZipAnalysisCallback ?
                        (ZipAnalysisCallback) getActivity() :
                        callback;
    }

    @Override
    protected String getTagPrefix() {
        return "ZipAnalysisTaskFragment";
    }

    /**
     * Callback to let know a {@link ZipAnalysisTaskFragment} completed successfully
     *
     * @param result analyzed archive tree
     */
    public void onResult(FileItem result) {
        super.onTaskSuccess(result);
        // A null result means the analysis threw an exception; it is still reported as not
        // cancelled.
        getCallback().onZipAnalyzed(result, charset, false);
    }

    /**
     * Called from parent fragment to start the analysis
     * @param archive to analyze
     * @param charset to use
     */
    public void startAnalysis(File archive, String charset) {
        // A null or empty charset falls back to the zip encoding from the settings.
        if (TextUtils.isEmpty(charset)) {
            charset = AppSettings.getInstance().getZipEncoding();
        }
        this.charset = charset;
        ZipAnalysisParams params = new ZipAnalysisParams();
        params.charset = charset;
        params.archive = archive;
        executeTask(new ZipAnalysisParams[]{params});
    }

    @Override
    public void onTaskSuccess(Object result) {
        onResult((FileItem) result);
    }

    @Override
    protected CallbackTask createTask() {
        return new ZipAnalysisTask();
    }

    /**
     * Callback to let know a {@link ZipAnalysisTaskFragment} was cancelled
     *
     * @param results analyzed archive tree
     */
    public void onCancelledResult(FileItem results) {
        super.onTaskCancelled(results);
        // Reports cancellation with whatever tree the task returned, which may be null.
        getCallback().onZipAnalyzed(results, charset, true);
    }

    @Override
    public void onTaskCancelled(Object results) {
        onCancelledResult((FileItem) results);
    }

    @Override
    protected ProgressDialogFragment createProgressDialog() {
        return ProgressDialogFragment.newInstance(true, getString(StringRes.loading), null);
    }
}

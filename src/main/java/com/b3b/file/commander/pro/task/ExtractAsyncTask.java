package com.b3b.file.commander.pro.task;

import android.os.Handler;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.archive.ArchiveListener;
import com.b3b.file.commander.pro.service.archive.ZipExtractor;
import com.b3b.file.commander.pro.task2.CallbackTask;

/**
 * File operation async task
 */
class ExtractAsyncTask extends CallbackTask implements ArchiveListener {

    private ZipExtractor operator = new ZipExtractor();
    /**
     * Created in onPreExecute, so it binds to the looper of the thread that runs onPreExecute, and
     * errors are posted back to that thread.
     */
    private Handler operator2;

    /**
     * Extracts the archive.
     *
     * @param params source, destination and name
     * @return true if successful, false otherwise
     */
    protected Boolean copyFiles(CopyParams... params) {
        // slow down
        try {
            // Fixed 300 ms delay before work starts; an interrupt is only logged and the
            // extraction still runs.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Boolean result = false;
        try {
            // Progress and error events from the extractor come back to this task until onCopyDone
            // clears the listener.
            operator.setListener(this);

            // Only the first parameter set is used; an empty array throws and is caught, giving
            // false.
            CopyParams param = params[0];

            result = operator.extract(param.source, param.destination, param.name);
        } catch (Exception ex) {
        }

        // Any exception during extraction is swallowed and reported as false.
        return result;
    }

    @Override
    public void cancelTask() {
        // The extractor is null after onCopyDone, so a cancel after completion does nothing.
        if (operator != null) {
            operator.cancel();
        }
    }

    /**
     * Handler for intermediate progress values
     *
     * @param percent value to report
     */
    @Override
    public void onProgress(int percent) {
        publishProgress(new Integer[]{percent});
    }

    /**
     * Handler for possible Exception
     *
     * @param operation check for possible exceptions occurred and report them
     */
    @Override
    public void onError(FileOperation operation) {
        // Errors are posted rather than delivered directly, so the fragment receives them on the
        // handler's thread and not on the extraction thread.
        operator2.post(new ProgressUpdateRunnable(this, operation));
    }

    protected void onCopyDone(Boolean result) {
        // The result is delivered first, then the listener is detached so late extractor events
        // cannot reach a finished task.
        super.onPostExecute(result);
        if (operator != null) {
            operator.setListener(null);
            operator = null;
        }
    }

    public ZipExtractor getOperator() {
        return operator;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The runtime array must be a CopyParams[]; any other array type throws ClassCastException
        // here.
        return copyFiles((CopyParams[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCopyDone((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        operator2 = new Handler();
    }
}

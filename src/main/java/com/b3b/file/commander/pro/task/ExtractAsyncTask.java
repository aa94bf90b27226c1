/*
 * Runs a ZipExtractor in CallbackTask's background step with the first ExtractParams, and reports
 * the true or false result through CallbackTask's onPostExecute. Extractor progress is republished
 * as task progress. Errors are posted through a handler made in onPreExecute. onExtractDone
 * detaches the extractor once the result is delivered, so cancelTask and getExtractor see null
 * afterwards.
 */
package com.b3b.file.commander.pro.task;

import android.os.Handler;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.archive.ArchiveListener;
import com.b3b.file.commander.pro.service.archive.ZipExtractor;
import com.b3b.file.commander.pro.task2.CallbackTask;

/**
 * Extract async task
 */
class ExtractAsyncTask extends CallbackTask implements ArchiveListener {

    /**
     * Made with the task. getExtractor returns it until completion and null afterwards.
     */
    private ZipExtractor extractor = new ZipExtractor();
    /**
     * Created in onPreExecute, so it binds to the looper of the thread that runs onPreExecute, and
     * errors are posted back to that thread.
     */
    private Handler handler;

    /**
     * Extracts the archive.
     *
     * @param params source, destination and name
     * @return true if successful, false otherwise
     */
    protected Boolean extractArchive(ExtractParams... params) {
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
            // Progress and error events from the extractor come back to this task until
            // onExtractDone clears the listener.
            extractor.setListener(this);

            // Only the first parameter set is used; an empty array throws and is caught, giving
            // false.
            ExtractParams param = params[0];

            // Runs on the background thread until extract returns, and its boolean becomes the
            // task result.
            result = extractor.extract(param.source, param.destination, param.encoding);
        } catch (Exception ex) {
        }

        // Any exception during extraction is swallowed and reported as false.
        return result;
    }

    @Override
    public void cancelTask() {
        // The extractor is null after onExtractDone, so a cancel after completion does nothing.
        if (extractor != null) {
            extractor.cancel();
        }
    }

    /**
     * Handler for intermediate progress values
     *
     * @param percent value to report
     */
    @Override
    public void onProgress(int percent) {
        // Called on the extraction thread. publishProgress hands the value over to the task's
        // progress step.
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
        handler.post(new ExtractEventRunnable(this, operation));
    }

    /**
     * Reached through onPostExecute with the value that doInBackground returned.
     */
    protected void onExtractDone(Boolean result) {
        // The result is delivered first, then the listener is detached so late extractor events
        // cannot reach a finished task.
        super.onPostExecute(result);
        if (extractor != null) {
            extractor.setListener(null);
            extractor = null;
        }
    }

    public ZipExtractor getExtractor() {
        return extractor;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The runtime array must be an ExtractParams[]; any other array type throws
        // ClassCastException here.
        return extractArchive((ExtractParams[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // extractArchive always returns a Boolean, so this cast holds for every completed run.
        onExtractDone((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The handler must exist before doInBackground starts, because onError posts to it from
        // the extraction thread.
        handler = new Handler();
    }
}

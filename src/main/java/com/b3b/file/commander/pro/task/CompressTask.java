/*
 * Builds a zip archive on a background thread with ZipCompressor, relays the compressor's percent
 * values through publishProgress and returns whether compress succeeded.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.service.archive.ProgressListener;
import com.b3b.file.commander.pro.service.archive.ZipCompressor;
import com.b3b.file.commander.pro.task2.CallbackTask;

/**
 * Async archive creation implementation
 */
class CompressTask extends CallbackTask implements ProgressListener {

    private ZipCompressor compressor = new ZipCompressor();

    /**
     * Compress file(s).
     *
     * @param params some params
     * @return true if successful, false otherwise
     */
    protected Boolean compressFiles(CompressParams... params) {
        // slow down
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Stays false if anything in the try throws, including an empty params array.
        Boolean result = false;
        try {
            CompressParams param = params[0];
            result = compressor.compress(param.archive, param.sources, param.charset);
        } catch (Exception ex) {
        }

        return result;
    }

    @Override
    public void cancelTask() {
        // The compressor is null once onCompressDone has run, so a late cancel does nothing.
        if (compressor != null) {
            compressor.cancel();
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

    protected void onCompressDone(Boolean result) {
        super.onPostExecute(result);
        if (compressor != null) {
            // Detaches this task from the compressor and drops it; cancelTask checks for the null.
            compressor.setListener(null);
            compressor = null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return compressFiles((CompressParams[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCompressDone((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The listener is attached here so the compressor reports to this task from the start of
        // compressing.
        compressor.setListener(this);
    }
}

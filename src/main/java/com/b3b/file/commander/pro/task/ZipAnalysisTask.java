/*
 * Builds the tree of a zip archive on a background thread with ArchiveTreeBuilder, using the given
 * charset, and returns its root; after a normal or cancelled finish the builder is dropped.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.model.FileItem;
import com.b3b.file.commander.pro.service.archive.ArchiveTreeBuilder;
import com.b3b.file.commander.pro.task2.CallbackTask;

/**
 * Zip analysis async task
 */
class ZipAnalysisTask extends CallbackTask {

    private ArchiveTreeBuilder analyzer = new ArchiveTreeBuilder();

    /**
     * Analyze file zip
     *
     * @param params some params
     * @return root of the archive tree, or null on failure
     */
    protected FileItem analyzeZip(ZipAnalysisParams... params) {
        // slow down
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Stays null if building throws, including when params is empty.
        FileItem root = null;

        try {
            ZipAnalysisParams param = params[0];
            root = analyzer.buildTree(param.archive, param.charset);
        } catch (Exception ex) {
        }

        return root;
    }

    @Override
    public void cancelTask() {
        // The base class is cancelled first, then the builder, unless a finish already dropped it.
        super.cancelTask();
        if (analyzer != null) {
            analyzer.cancel();
        }
    }

    protected void onResult(FileItem result) {
        super.onPostExecute(result);
        analyzer = null;
    }

    protected void onCancelledResult(FileItem result) {
        // The cancelled result, possibly null, is still handed to the base class before the
        // builder is dropped.
        super.onCancelled(result);
        analyzer = null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return analyzeZip((ZipAnalysisParams[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((FileItem) result);
    }

    @Override
    protected void onCancelled(Object result) {
        onCancelledResult((FileItem) result);
    }
}

/*
 * Copies or moves files in the background with a FileOperationTask built from the first
 * CopyParams. It waits briefly before starting. Progress values are republished as Integer arrays.
 * Failure events go through a Handler made in onPreExecute to a CopyEventRunnable.
 * CopyTaskFragment reaches the running copier through getFileCopier to answer those events, and
 * finish detaches and drops it when the task ends.
 */
package com.b3b.file.commander.pro.task;

import android.os.Handler;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.FileOperationTask;
import com.b3b.file.commander.pro.service.OperationListener;
import com.b3b.file.commander.pro.task2.CallbackTask;

class CopyAsyncTask extends CallbackTask implements OperationListener {

	  /**
	   * Assigned only inside copy, so it is null until the background work starts and null again
	   * after finish.
	   */
	  private FileOperationTask copier;
    private Handler handler;
    
    protected Boolean copy(CopyParams... params) {
        final CopyParams copyParams = params[0];
        copier = new FileOperationTask(copyParams.context, copyParams.destination, copyParams.sources, copyParams.move);

        try {
            // If the sleep is interrupted, the trace is printed and the copy still goes ahead.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The listener is attached just before execute, so progress and failure callbacks cover
        // the whole run; execute's Boolean becomes the task result.
        copier.setListener(this);
        return copier.execute();
    }

    @Override
    public void cancelTask() {
        if (copier != null) { 
        	copier.cancel();
        }
    }

    @Override
    public void onProgress(int value) {
    	  // CopyTaskFragment.onTaskProgress casts its progress array to Integer[], which matches
    	  // the array built here.
    	  publishProgress(new Integer[]{value});
    }

    @Override
    public void onFailure(FileOperation event) {
    	  handler.post(new CopyEventRunnable(this, event));
    }

    protected void finish(Boolean result) {
        // After the base handling, the copier is detached and cleared, so getFileCopier returns
        // null and onFileAction in the fragment then does nothing.
        super.onPostExecute(result);
        if (copier != null) {
        	copier.setListener(null);
        	copier = null;
        }
    }

    //------------- getters

    public FileOperationTask getFileCopier() {
    	  return copier;
    }

    //------------- overrides

    @Override
    protected Object doInBackground(Object... params) {
        // params must be a CopyParams[]; only the first element is used.
        return copy((CopyParams[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        finish((Boolean)o);
    }

	  @Override
	  protected void onPreExecute() {
	      super.onPreExecute();
        // A no-argument Handler binds to the looper of the thread running onPreExecute; onFailure
        // posts to it so each event is handled there, not on the worker thread.
        handler = new Handler();
	  }

}

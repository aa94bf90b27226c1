/*
 * Deletes a list of paths in the background with a DeleteTask created along with this object. It
 * waits briefly before starting. The DeleteTask reports progress, which is republished as Integer
 * arrays. Its failures are posted through a Handler to a DeleteEventRunnable. DeleteTaskFragment
 * continues a paused run with resumeWith or stops it with cancelTask, and finish detaches and
 * releases the DeleteTask.
 */
package com.b3b.file.commander.pro.task;

import android.os.Handler;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.DeleteListener;
import com.b3b.file.commander.pro.service.DeleteTask;
import com.b3b.file.commander.pro.task2.CallbackTask;

import java.util.List;

class DeleteAsyncTask extends CallbackTask implements DeleteListener {

    private Handler handler;
    /**
     * Created with this object, but its listener is attached only in onPreExecute, before any
     * delete work runs.
     */
    private DeleteTask deleteTask = new DeleteTask();

    protected Boolean delete(List... params) {

        // Only the first list is used; DeleteTaskFragment passes the pending path strings there.
        final List paths = params[0];
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interrupted sleep is only printed; the delete still runs.
            e.printStackTrace();
        }
        return this.deleteTask.delete(paths);
    }

	@Override
    public void cancelTask() {
        this.deleteTask.cancel();
    }

	@Override
    public void onProgress(int value) {
        publishProgress(new Integer[]{value});
    }

	@Override
    public void onFailure(FileOperation event) {
        // onFailure is called from the worker, and the Handler moves the event to the thread that
        // ran onPreExecute.
        handler.post(new DeleteEventRunnable(this, event));
    }

    protected void finish(Boolean result) {
        super.onPostExecute(result);
        // After this, the DeleteTask is detached and no longer held by the task.
        this.deleteTask.setListener(null);
        this.deleteTask = null;
    }

    //----------------- public

    public void resumeWith(boolean ignoreErrors) {
        // With ignoreErrors set, the DeleteTask is told to ignore errors before it resumes;
        // otherwise it only resumes.
        if (ignoreErrors) this.deleteTask.setIgnoreErrors();
        this.deleteTask.resume();
    }

    //---------------- overrides
    @Override
    protected Object doInBackground(Object... params) {
        return delete((List[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finish((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.deleteTask.setListener(this);
        // The Handler binds to the looper of the thread running onPreExecute, which is where
        // DeleteEventRunnable later runs.
        handler = new Handler();
    }

}

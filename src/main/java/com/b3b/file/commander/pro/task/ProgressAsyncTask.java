package com.b3b.file.commander.pro.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.b3b.file.commander.pro.service.SizeCalculator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs SizeCalculator over a list in the background. It reports file, folder and byte counts every
 * 500 ms and once more at the end.
 */
public class ProgressAsyncTask extends AsyncTask {

    private SizeCalculator calculator = new SizeCalculator();
    /**
     * A weak reference, so the running task does not keep the callback alive. setProgressCallback
     * must be called before the first report, because reportProgress dereferences listenerRef.
     */
    private WeakReference<ProgressCallback> listenerRef = null;
    /**
     * Tied to the looper of the thread that builds the task. Timer ticks are posted through it
     * rather than run on the Timer thread.
     */
    final Handler handler = new Handler();
    private Timer timer;
    private TimerTask timerTask = new ProgressTimerTask(this);
    private boolean contentsOnly;

    public ProgressAsyncTask(boolean contentsOnly) {
        this.contentsOnly = contentsOnly;
    }

    /**
     * Only the first list is used; contentsOnly is passed through unchanged.
     */
    protected Void calculate(List... targets) {
        this.calculator.calculate(targets[0],contentsOnly);
        return null;
    }

    public void cancelCalculation() {
        if (this.calculator != null) {
            this.calculator.stop();
        }
    }

    public void setProgressCallback(ProgressCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * The timer stops before the final report, so no tick follows the final counts. calculator
     * is cleared afterwards, so any later report does nothing.
     */
    protected void finish(Void result) {
        this.timer.cancel();
        this.timer = null;
        reportProgress();
        this.calculator = null;
    }

    protected void reportProgress(Void... values) {
        ProgressCallback listener = this.listenerRef.get();
        if (listener != null && this.calculator != null) {
            listener.onProgress(this.calculator.getFileCount(), this.calculator.getDirCount(), this.calculator.getTotalBytes());
        }
    }

    // lets the timer's runnable trigger a progress update
    void requestProgressUpdate() {
        publishProgress(new Void[0]);
    }

    //-------------- overrides

    @Override
    protected Object doInBackground(Object... objects) {
        return calculate((List[]) objects);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (this.calculator != null) {
            this.calculator.stop();
        }
        // onPostExecute is skipped after a cancel, so the timer stops here.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        finish((Void)result);
    }

    @Override
    protected void onPreExecute() {
        this.timer = new Timer(true);
        // First tick after 500 ms, then one every 500 ms. Timer(true) uses a daemon thread.
        this.timer.schedule(this.timerTask, 500, 500);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        reportProgress((Void[]) values);
    }

}

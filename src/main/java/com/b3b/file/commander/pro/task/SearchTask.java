/*
 * Runs FileSearcher on a background thread, collecting finds through SearchFileListener into
 * results while a daemon Timer started in onPreExecute drives RefreshTimerTask every 2 s. Each
 * refresh, and the final one in onResult, hands the files gathered since the previous one to the
 * weakly held ListResultListener. The search ends with a SearchResult holding the total count and
 * whether the 500-file limit was hit.
 */
package com.b3b.file.commander.pro.task;

import android.os.Handler;

import com.b3b.file.commander.pro.service.FileSearcher;
import com.b3b.file.commander.pro.service.SearchListener;
import com.b3b.file.commander.pro.task2.CallbackTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Searches files and folders in the background.
 */
class SearchTask extends CallbackTask {

    private FileSearcher scanner = new FileSearcher();
    private Timer timer;
    /**
     * Created with the task, so it is bound to the constructing thread's looper.
     */
    final Handler handler = new Handler();

    /**
     * Periodically publishes the results found so far
     */
    private TimerTask timerTask = new RefreshTimerTask(this);
    private SearchListener listener = new SearchFileListener(this);
    /**
     * Shared with the listener and the refresh path; guarded by lock.
     */
    List<File> results = new ArrayList<>(500);
    int count = 0;
    Boolean limitReached = false;
    final Object lock = new Object();

    private WeakReference<ListResultListener> listenerRef;

    /**
     * Brings needed references
     *
     * @param listener is referenced weakly
     */
    public SearchTask(ListResultListener listener) {
        // A weak reference, so the task does not keep the listener reachable on its own.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Lets know the parent fragment about intermediate result
     */
    final void notifyResults() {
        if (getCallback() != null) {
            ListResultListener listener = listenerRef.get();
            List<File> existing;
            // Swapping out the list under the lock means each found file is delivered once; with 3
            // finds since the last refresh, the listener gets those 3 and results is empty again.
            synchronized (lock) {
                existing = new ArrayList<>(results);
                results.clear();
            }
            if (existing.size() > 0 && listener != null) {
                listener.onResults(existing);
            }
        }
    }

    // lets the search listener publish the running count
    void requestProgressUpdate(Integer... values) {
        publishProgress(values);
    }

    /**
     * Search files and folders.
     *
     * @param params some params
     * @return number of files found and whether the limit was reached
     */
    protected SearchResult searchFiles(SearchParams... params) {
        // slow down
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        SearchParams param = params[0];
        scanner.search(param.file, param.category, listener, param.recursive);
        SearchResult result = new SearchResult();
        result.count = count;
        result.limited = limitReached ? 1 : 0;
        return result;
    }

    @Override
    public void cancelTask() {
        if (scanner != null) {
            scanner.cancel();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void onResult(SearchResult result) {
        // Flushes files found after the last timer refresh before the timer stops.
        notifyResults();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scanner = null;
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return searchFiles((SearchParams[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((SearchResult)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        timer = new Timer(true);
        // First refresh after 2000 ms, then every 2000 ms until cancelTask or onResult cancels the
        // timer.
        timer.schedule(timerTask, 2000L, 2000L);
    }
}

package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.Category;
import com.b3b.file.commander.pro.task2.CallbackTask;
import com.b3b.file.commander.pro.task2.ProgressTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.ProgressDialogFragment;

import java.io.File;
import java.util.List;

/**
 * Headless fragment to handle a search operation
 */
public class SearchTaskFragment extends ProgressTaskFragment {

    /**
     * SearchTask holds this listener only weakly, so this field is what keeps it alive for the
     * fragment's lifetime.
     */
    private final ListResultListener listener = new SearchListenerAdapter(this);
    /**
     * Fallback used when no host implements SearchCallback; it drops everything.
     */
    SearchCallback callback = new NoOpSearchCallback(this);

    /**
     * Refreshes ui with results read till now
     */
    void refreshResults(List<File> results) {
        // Each list holds only the files found since the previous batch, because the task clears
        // its buffer after every delivery.
        getCallback().onResults(results);
    }

    /**
     * @return a {@link SearchCallback} callback
     */
    private SearchCallback getCallback() {
        return getTargetFragment() != null && getTargetFragment() instanceof SearchCallback ?
                (SearchCallback) getTargetFragment() :
                getActivity() instanceof SearchCallback ?
                        (SearchCallback) getActivity() :
                        callback;
    }

    @Override
    protected String getTagPrefix() {
        return "SearchTaskFragment";
    }

    /**
     * Callback to let know a {@link SearchTaskFragment} completed successfully
     *
     * @param results checked and reported
     */
    public void onResult(SearchResult results) {
        super.onTaskSuccess(results);

        final SearchCallback callback = getCallback();

        // On completion, hosts get onCancel first and then the final count. The limited value is 1
        // when the 500-file cap stopped the search, and 0 otherwise.
        callback.onCancel();
        callback.onProgress(results.count, results.limited);
    }

    /**
     * Starts to perform the search operation
     *
     * @param file      root folder
     * @param category  name and type to look for
     */
    public void startSearch(File file, boolean recursive, Category category) {
        SearchParams params = new SearchParams();
        params.category = category;
        params.file = file;
        params.recursive = recursive;

        executeTask(new SearchParams[]{params});
    }

    @Override
    public void onTaskSuccess(Object result) {
        onResult((SearchResult)result);
    }

    /**
     * Operation progress handler
     *
     * @param progress number of files found so far
     */
    public void onProgressValues(Integer... progress) {
        super.onTaskProgress(progress);
        if (progress.length > 0) {
            // The value is the running count of files found, not a percentage.
            setProgress(progress[0]);
        }
    }

    @Override
    public void onTaskProgress(Object... progress) {
        // SearchFileListener publishes an Integer[], and this cast depends on that.
        onProgressValues((Integer[])progress);
    }

    @Override
    protected CallbackTask createTask() {
        return new SearchTask(listener);
    }

    @Override
    protected ProgressDialogFragment createProgressDialog() {
        return ProgressDialogFragment.newInstance(true, getString(StringRes.searching), null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The search is stopped when the fragment detaches, so it does not keep running without a
        // host.
        stopTask();
    }
}

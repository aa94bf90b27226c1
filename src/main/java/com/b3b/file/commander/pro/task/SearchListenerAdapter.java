package com.b3b.file.commander.pro.task;

import java.util.List;

/**
 * Passes intermediate search results to the calling fragment
 */
class SearchListenerAdapter implements ListResultListener {

    final SearchTaskFragment fragment;

    SearchListenerAdapter(SearchTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reports results from async task
     *
     * @param results in form of a {@link List}
     */
    @Override
    public void onResults(List results) {
        // Each batch goes to the fragment, which forwards it to whichever SearchCallback it
        // resolves.
        fragment.refreshResults(results);
    }
}

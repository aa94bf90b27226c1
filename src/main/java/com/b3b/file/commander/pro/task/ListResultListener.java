package com.b3b.file.commander.pro.task;

import java.util.List;

/**
 * Generic results listener
 */
interface ListResultListener {
    /**
     * Reports results
     *
     * @param results intermediate
     */
    void onResults(List results);
}

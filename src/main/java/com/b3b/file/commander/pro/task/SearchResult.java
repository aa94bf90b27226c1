package com.b3b.file.commander.pro.task;

/**
 * Search operation result
 */
class SearchResult {

    int count;
    /**
     * 1 when the 500-file cap stopped the search, otherwise 0.
     */
    int limited;
}

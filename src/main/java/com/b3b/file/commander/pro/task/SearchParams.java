package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.model.Category;

import java.io.File;

/**
 * Parameters for the search task
 */
class SearchParams {

    /**
     * Defaults are a null root, a null category and a non-recursive search. The fields go
     * unchanged to FileSearcher.search.
     */
    File file = null;
    boolean recursive = false;
    Category category = null;
}

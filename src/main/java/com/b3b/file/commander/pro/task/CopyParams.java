package com.b3b.file.commander.pro.task;

import java.io.File;

/**
 * Parameters for the file operation task
 */
class CopyParams {

    /**
     * Passed unchanged to ZipExtractor.extract together with name.
     */
    File source, destination;
    String name;
}

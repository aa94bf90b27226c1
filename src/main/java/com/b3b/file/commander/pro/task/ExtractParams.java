/*
 * Holds the archive, target folder and name encoding that one extraction reads.
 */
package com.b3b.file.commander.pro.task;

import java.io.File;

/**
 * Parameters for the extract task
 */
class ExtractParams {

    /**
     * Passed unchanged to ZipExtractor.extract together with encoding.
     */
    File source, destination;
    String encoding;
}

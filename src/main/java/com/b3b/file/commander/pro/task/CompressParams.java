package com.b3b.file.commander.pro.task;

import java.io.File;
import java.util.List;

/**
 * Parameters for the file operation task
 */
class CompressParams {

    File archive;
    /**
     * Raw list of the selected path strings, passed as is to ZipCompressor.compress.
     */
    List sources;
    String charset;
}

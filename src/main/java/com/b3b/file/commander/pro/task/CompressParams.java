package com.b3b.file.commander.pro.task;

import java.io.File;
import java.util.List;

/**
 * Parameters for the file operation task
 */
class CompressParams {

    File archive;
    /**
     * The selected paths, passed as is to ZipCompressor.compress.
     */
    List<String> sources;
    String charset;
}

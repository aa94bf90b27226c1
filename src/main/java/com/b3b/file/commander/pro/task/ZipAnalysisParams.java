package com.b3b.file.commander.pro.task;

import java.io.File;

/**
 * Parameters for zip analysis task
 */
class ZipAnalysisParams {
    File archive;
    /**
     * Never empty when set by startAnalysis, because the settings default fills it in.
     */
    String charset;
}

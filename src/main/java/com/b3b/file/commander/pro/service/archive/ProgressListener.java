package com.b3b.file.commander.pro.service.archive;

/**
 * The listener interface for receiving progress events.
 * 接收进度事件的接口。
 */
public interface ProgressListener
{
    /**
     * Compression progress.
     *
     * @param percent the percent
     */
    void onProgress(int percent);
}

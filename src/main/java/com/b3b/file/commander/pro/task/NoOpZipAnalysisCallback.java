/*
 * Empty ZipAnalysisCallback returned by ZipAnalysisTaskFragment.getCallback when no target
 * fragment or activity implements it, so the analyzed tree is dropped.
 */
package com.b3b.file.commander.pro.task;

import com.b3b.file.commander.pro.model.FileItem;

/**
 * No operation callback to prevent crashes
 */
class NoOpZipAnalysisCallback implements ZipAnalysisCallback {

    final ZipAnalysisTaskFragment fragment;

    NoOpZipAnalysisCallback(ZipAnalysisTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZipAnalyzed(FileItem result, String charset, boolean cancelled) {
    }
}

/*
 * Fallback HomePathProvider whose empty path makes GeneralFragment skip the home change dialog
 * entirely.
 */
package com.b3b.file.commander.pro.ui.preference;

/**
 * Default HomePathProvider returns an empty path
 */
class DefaultHomePathProvider implements HomePathProvider {

    final GeneralFragment fragment;

    DefaultHomePathProvider(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getHomePath() {
        return "";
    }
}

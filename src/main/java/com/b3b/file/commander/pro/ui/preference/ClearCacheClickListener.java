/*
 * Starts a cache clear on the display fragment when the clear_cache preference is clicked, and
 * reports any other preference as unhandled by returning false.
 */
package com.b3b.file.commander.pro.ui.preference;

import android.preference.Preference;

/**
 * Listener for clear cache button
 */
class ClearCacheClickListener implements Preference.OnPreferenceClickListener {

    final DisplayFragment fragment;

    ClearCacheClickListener(DisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals("clear_cache")) {
            fragment.clearCache();
            return true;
        }
        return false;
    }
}

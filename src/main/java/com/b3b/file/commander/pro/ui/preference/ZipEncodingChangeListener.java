/*
 * On a change to the zip_encoding key, reloads AppSettings and refreshes GeneralFragment's
 * encoding summary; other keys are ignored.
 */
package com.b3b.file.commander.pro.ui.preference;

import android.content.SharedPreferences;

import com.b3b.file.commander.pro.service.AppSettings;

/**
 * Listener to update summary when preference changes
 */
class ZipEncodingChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final GeneralFragment fragment;


    ZipEncodingChangeListener(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("zip_encoding")) {
            // The reload must come first, because the summary reads the encoding from AppSettings
            // rather than from prefs.
            AppSettings.getInstance().load();
            fragment.updateZipEncodingSummary();
        }
    }
}

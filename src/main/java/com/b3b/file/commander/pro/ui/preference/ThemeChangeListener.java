/*
 * Reacts to a change of the theme preference by reloading AppSettings and recreating the hosting
 * activity.
 */
package com.b3b.file.commander.pro.ui.preference;

import android.content.SharedPreferences;

import com.b3b.file.commander.pro.service.AppSettings;

/**
 * Listener to restart activity if theme changes
 */
class ThemeChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final DisplayFragment fragment;

    ThemeChangeListener(DisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs,
                                                 String key) {
        if (key.equals("theme")) {
            // Settings are reloaded before recreate so the new activity reads the changed theme.
            AppSettings.getInstance().load();
            fragment.getActivity().recreate();
        }
    }
}

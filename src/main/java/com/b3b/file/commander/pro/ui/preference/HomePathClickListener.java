/*
 * Opens the home path confirmation flow on GeneralFragment when the home_path preference is
 * clicked, returning true; clicks on any other key return false and stay unhandled.
 */
package com.b3b.file.commander.pro.ui.preference;

import android.preference.Preference;

/**
 * Listener for home path preference
 */
class HomePathClickListener implements Preference.OnPreferenceClickListener {

    final GeneralFragment fragment;

    HomePathClickListener(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals("home_path")) {
            fragment.showChangeHomeDialog();
            return true;
        }
        return false;
    }
}

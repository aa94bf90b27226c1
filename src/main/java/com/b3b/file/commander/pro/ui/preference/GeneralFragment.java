/*
 * Shows the general preferences, keeping the home path and zip encoding summaries current.
 * Clicking the home path asks the HomePathProvider, normally the host activity, for a path and, if
 * it is not empty, shows a confirmation dialog whose positive answer stores it under home_path.
 * Encoding changes arrive through ZipEncodingChangeListener, registered only while resumed.
 * onAttach must set the provider before any click, and onCreate builds the encoding map before the
 * summary reads it.
 */
package com.b3b.file.commander.pro.ui.preference;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.b3b.file.commander.pro.ArrayRes;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.Xml;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.ui.dialog.ConfirmDialogBuilder;
import com.b3b.file.commander.pro.ui.dialog.DialogResultListener;

import java.util.HashMap;
import java.util.Map;

public class GeneralFragment extends PreferenceFragment implements
        DialogResultListener {

    private Map<String, String> encodingNames = null;

    private Preference homePathPreference;

    private Preference zipEncodingPreference;

    private HomePathProvider homePathProvider;

    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new ZipEncodingChangeListener(this);

    private Preference.OnPreferenceClickListener clickListener = new HomePathClickListener(this);

    /**
     * build a Map of  encoding names for simplicity
     * 
     * @return Map<String , String> of encoding names
     */
    private Map<String, String> buildEncodingMap() {
        // Maps each encoding value to its label; the arrays must be parallel, and a value listed
        // twice keeps the later label.
        Map<String, String> entryMap = new HashMap<>();
        String[] entries = getResources().getStringArray(ArrayRes.encoding_entries);
        String[] values = getResources().getStringArray(ArrayRes.encoding_values);
        for (int i = 0; i < values.length; i++) {
            entryMap.put(values[i], entries[i]);
        }
        return entryMap;
    }

    /**
     * Display the current selected encoding as the summary
     */
    final void updateZipEncodingSummary() {
        String enc = AppSettings.getInstance().getZipEncoding();
        // An empty setting or a value with no label gives an empty summary.
        if (!TextUtils.isEmpty(enc) && encodingNames.containsKey(enc)) {
            zipEncodingPreference.setSummary(encodingNames.get(enc));
        } else {
            zipEncodingPreference.setSummary("");
        }
    }

    private void setupPreferences() {
        //home path preference
        homePathPreference = findPreference("home_path");
        homePathPreference.setSummary(AppSettings.getInstance().getHomePath());
        homePathPreference.setOnPreferenceClickListener(clickListener);

        //zip preference
        zipEncodingPreference = findPreference("zip_encoding");
    }

    /**
     * Show confirm dialog to get new path
     */
    final void showChangeHomeDialog() {
        // With DefaultHomePathProvider the path is always empty, so no dialog appears unless the
        // activity supplies a path.
        if (!TextUtils.isEmpty(homePathProvider.getHomePath())) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
            builder.setTarget(this, 0);
            builder.setMessage(getString(StringRes.confirm_home_change));
            builder.setPositiveButton(getString(StringRes.ok));
            builder.setNegativeButton(getString(StringRes.cancel));
            builder.build()
                    .show(getFragmentManager(), "change_home");
        }
    }

    @Override
    public void onResult(String zipDialog, Bundle bundle) {
        // not using
    }

    @Override
    public void onDialogChoice(String tag, Bundle bundle, int which,
                               boolean checked) {
        // Only the positive button of the change_home dialog saves; cancel and other tags are
        // ignored.
        if (which == DialogInterface.BUTTON_POSITIVE && tag.equals("change_home")) {
            // The path is read again from the provider at confirmation, not kept from when the
            // dialog opened.
            String txtPath = homePathProvider.getHomePath();
            SharedPreferences.Editor appPrefs = homePathPreference.getEditor();
            appPrefs.putString("home_path", txtPath);
            appPrefs.commit();
            homePathPreference.setSummary(txtPath);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Falls back to a provider returning an empty path when the activity does not implement
        // HomePathProvider.
        if (activity instanceof HomePathProvider) {
            homePathProvider = (HomePathProvider) activity;
        } else {
            homePathProvider = new DefaultHomePathProvider(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first because updateZipEncodingSummary, called at the end of onCreate, reads it.
        encodingNames = buildEncodingMap();
        addPreferencesFromResource(Xml.pref_general);
        setupPreferences();
        updateZipEncodingSummary();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so summary updates stop once the screen is paused; the
        // field keeps the listener reachable.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(prefListener);
    }
}

/*
 * Shows the display preferences: the theme summary, the thumbnail cache size and a button that
 * clears that cache. The clear runs in a CacheClearTaskFragment that calls onCacheCleared, which
 * re-enables the button and refreshes the size. Theme changes are observed only between onResume
 * and onPause through ThemeChangeListener. In the free edition the appearance category and the
 * hidden-files option are removed and the theme fields stay null.
 */
package com.b3b.file.commander.pro.ui.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.util.SparseArray;

import com.b3b.file.commander.pro.ArrayRes;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.Xml;
import com.b3b.file.commander.pro.db.ThumbnailHelper;
import com.b3b.file.commander.pro.grlmlication.Edition;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.task.CacheClearCallback;
import com.b3b.file.commander.pro.task.CacheClearTaskFragment;

import java.io.File;
import java.util.Locale;

public class DisplayFragment extends PreferenceFragment implements CacheClearCallback {

    private Preference themePreference;

    private Preference clearCachePreference;

    private SparseArray<String> themeNames = null;

    /**
     * Kept in a field because SharedPreferences does not hold registered listeners strongly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new ThemeChangeListener(this);

    private Preference.OnPreferenceClickListener clickListener = new ClearCacheClickListener(this);

    /**
     * build a SparseArray of theme names for simplicity
     * 
     * @return SparseArray of theme names keyed by theme value
     */
    private SparseArray<String> buildThemeMap() {
        SparseArray<String> entryMap = new SparseArray<>();
        String[] entries = getResources().getStringArray(ArrayRes.theme_entries);
        String[] values = getResources().getStringArray(ArrayRes.theme_values);
        for (int i = 0; i < values.length; i++) {
            // Keys are theme values parsed as integers, so each theme value must be a numeric
            // string and entries must be at least as long as values.
            entryMap.put(Integer.valueOf(values[i]), entries[i]);
        }
        return entryMap;
    }

    private void updateThemeSummary() {
        // themePreference is only set outside the free edition, the only case where themeNames is
        // built, so this check guards both.
        if (themePreference != null) {
            int id = AppSettings.getInstance()
                    .getTheme();
            if (themeNames.get(id) != null) {
                themePreference.setSummary(themeNames.get(id));
            } else {
                themePreference.setSummary("");
            }
        }
    }

    /**
     * Start clearing the cache
     */
    final void clearCache() {
        // The button stays disabled until onCacheCleared, so a second click cannot start another
        // clear meanwhile.
        clearCachePreference.setEnabled(false);
        CacheClearTaskFragment task = (CacheClearTaskFragment) getFragmentManager()
                .findFragmentByTag("CacheClearTaskFragment");
        if (task == null) {
            task = new CacheClearTaskFragment();
            task.setTargetFragment(this, 0);
            getFragmentManager().beginTransaction()
                    .add(task, "CacheClearTaskFragment")
                    .commit();
            // Runs the add at once so startTask is called on a fragment that is already attached.
            getFragmentManager().executePendingTransactions();
        }
        task.startTask();
    }

    /**
     * Display the current cache size
     */
    private void updateCacheSize() {
        File file = ThumbnailHelper.getDatabaseFile(getActivity());
        long size = 0;
        // A missing or unreadable database counts as zero bytes.
        if (file.exists() && file.canRead()) {
            size = file.length();
        }
        // Bytes become megabytes with one decimal: 5242880 bytes shows as 5.0 MB.
        String summary = String.format(Locale.getDefault(),
                "%s : %.1f MB", getString(StringRes.cache_size), size / (1024f * 1024f));
        clearCachePreference.setSummary(summary);
    }

    @Override
    public void onCacheCleared() {
        //re-enable button and display cache size
        clearCachePreference.setEnabled(true);
        updateCacheSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(Xml.pref_display);

        Edition grlm = Edition.getInstance();
        if (grlm.isFree()) {
            getPreferenceScreen().removePreference(findPreference("appearance"));
            PreferenceCategory category = (PreferenceCategory) findPreference("view_options");
            category.removePreference(findPreference("show_hidden"));
        } else {
            // The map is built before updateThemeSummary reads it.
            themeNames = buildThemeMap();
            themePreference = findPreference("theme");
            updateThemeSummary();
        }
        // The clear_cache preference must exist in both editions, since it is used without a null
        // check.
        clearCachePreference = findPreference("clear_cache");
        clearCachePreference.setOnPreferenceClickListener(clickListener);
        updateCacheSize();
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
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(prefListener);
    }

}

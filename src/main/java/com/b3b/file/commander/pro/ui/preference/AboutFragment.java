/*
 * Builds the About preference screen and routes clicks on its entries: licenses open a dialog,
 * version taps count toward a hidden activity, and the two store entries open a market details
 * URI. The full-version entry stays only in the free edition, as reported by Edition.
 */
package com.b3b.file.commander.pro.ui.preference;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.b3b.file.commander.pro.EasterActivity;
import com.b3b.file.commander.pro.Xml;
import com.b3b.file.commander.pro.grlmlication.Edition;
import com.b3b.file.commander.pro.ui.dialog.OpenSourceLicensesDialog;

public class AboutFragment extends PreferenceFragment implements
        Preference.OnPreferenceClickListener {

    private int clickCount = 0;

    private long lastClickTime = 0;

    /**
     * Version clicks should display an easter egg after some clicks
     * 
     * @return true if easter egg displayed
     */
    private boolean handleVersionClick() {
        // A counting window opens at its first tap and is not extended by later taps, so five taps
        // must land within one second of the first: taps at 0, 200, 400, 600 and 800 ms launch the
        // activity, while a tap at 1200 ms starts a new count of one.
        if (Math.abs(lastClickTime - System.currentTimeMillis()) > 1000) {
            clickCount = 0;
            lastClickTime = System.currentTimeMillis();
        }
        clickCount++;
        if (clickCount >= 5) {
            startActivity(new Intent(getActivity(), EasterActivity.class));
            // Zeroing lastClickTime makes the next tap's difference exceed 1000 ms, so counting
            // restarts from one.
            lastClickTime = 0;
            clickCount = 0;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(Xml.pref_about);
        findPreference("licenses").setOnPreferenceClickListener(this);
        findPreference("version").setOnPreferenceClickListener(this);
        findPreference("rate_application").setOnPreferenceClickListener(this);

        Edition grlm = Edition.getInstance();
        if (grlm.isFree()) {
            findPreference("get_full_version").setOnPreferenceClickListener(this);
        } else {
            getPreferenceScreen().removePreference(findPreference("get_full_version"));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals("licenses")) {
            OpenSourceLicensesDialog dialog = new OpenSourceLicensesDialog();
            dialog.show(getFragmentManager(), "OpenSourceLicensesDialogFragment");
            return true;
        } else if (key.equals("version")) {
            // The first four taps return false and leave the click unhandled.
            return handleVersionClick();
        } else if (key.equals("get_full_version")) {
            Uri uri = Uri.parse("market://details?id=com.b3b.file.commander.pro.grlm");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        } else if (key.equals("rate_application") && getActivity() != null) {
            Uri uri = Uri.parse("market://details?id=" + getActivity()
                    .getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        }
        return false;
    }
}

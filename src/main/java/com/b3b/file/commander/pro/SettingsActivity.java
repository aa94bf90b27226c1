/*
 * Shows the preference headers from the header XML in the user's theme. The preference fragments
 * get the launching screen's folder as their home path.
 */
package com.b3b.file.commander.pro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.b3b.file.commander.pro.ui.preference.AboutFragment;
import com.b3b.file.commander.pro.ui.preference.DisplayFragment;
import com.b3b.file.commander.pro.ui.preference.GeneralFragment;
import com.b3b.file.commander.pro.ui.preference.HomePathProvider;
import com.b3b.file.commander.pro.util.ActivityHelper;

import java.util.List;

/**
 * The settings headers: general, display and about. The home folder offered is the folder the
 * list showed.
 */
public class SettingsActivity extends PreferenceActivity implements HomePathProvider {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(Xml.pref_header, target);
	}

	/**
	 * Only these three fragment classes may be opened from a header or an intent.
	 * PreferenceActivity refuses any other name before loading it.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		return GeneralFragment.class.getName().equals(fragmentName)
				|| DisplayFragment.class.getName().equals(fragmentName)
				|| AboutFragment.class.getName().equals(fragmentName);
	}

	@Override
	public String getHomePath() {
		// Null when the extra is absent. FileListActivity and ZipFileListActivity both set it.
		return getIntent().getStringExtra("home");
	}
}

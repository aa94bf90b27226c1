/*
 * Shows the easter layout in the theme the user chose.
 */
package com.b3b.file.commander.pro;

import android.app.Activity;
import android.os.Bundle;

import com.b3b.file.commander.pro.util.ActivityHelper;

/**
 * The easter screen that five quick taps on the version open.
 */
public class EasterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that the theme is set before the window and its views are
		// built.
		ActivityHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(Layout.activity_easter);
	}
}

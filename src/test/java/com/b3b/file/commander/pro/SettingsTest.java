/*
 * Exercises the settings screens, the back-key exit and the version easter egg against a running
 * file list. open builds a SettingsActivity from a given intent, with EXTRA_SHOW_FRAGMENT naming
 * one screen, and returns that screen's fragment. click fires a preference's own click listener
 * and then calls idle() so posted work runs. Together they let a test reach a preference without
 * touching its view, while the list activity and its controller come from JobTestBase.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.ui.preference.AboutFragment;
import com.b3b.file.commander.pro.ui.preference.DisplayFragment;
import com.b3b.file.commander.pro.ui.preference.GeneralFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * J21 settings, J24 exit, J25 the easter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends JobTestBase {

    private PreferenceFragment open(Intent fromList, Class<? extends Fragment> screen) {
        // Copying fromList keeps whatever extras the list put on it; the other tests pass an empty
        // intent.
        Intent intent = new Intent(fromList).putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, screen.getName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        for (Fragment fragment : settings.getFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) {
                return (PreferenceFragment) fragment;
            }
        }
        // No fragment of that class means the screen did not show, and the error names the class.
        throw new AssertionError(screen.getName());
    }

    private static void click(PreferenceFragment screen, String key) {
        Preference preference = screen.findPreference(key);
        // This throws NullPointerException if the key has no preference, or if the preference has
        // no click listener.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    @Test
    public void homeFolderBecomesTheFolderYouCameFromAfterAConfirm() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "work").mkdir();
        launch(home);
        tap("work");
        menu(Id.menu_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        PreferenceFragment general = open(intent, GeneralFragment.class);
        assertNotNull(general.findPreference("zip_encoding"));
        // home_path asks for confirmation first, and the folder is expected to change only after
        // the positive button.
        click(general, "home_path");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        controller.pause().stop();
        controller.restart().start().resume();
        assertEquals(new File(home, "work").getAbsolutePath(), AppSettings.getInstance().getHomePath());
    }

    @Test
    public void theFreeEditionKeepsThemeAndHiddenFilesOff() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, ".hidden"), 1);
        write(new File(home, "shown.txt"), 1);
        // Both preferences are stored as on, yet AppSettings reports them off, the hidden file is
        // not listed, and the display screen drops their controls.
        setPref("show_hidden", true);
        setPref("theme", "1");
        assertFalse(AppSettings.getInstance().isShowHidden());
        assertEquals(0, AppSettings.getInstance().getTheme());
        launch(home);
        assertEquals(List.of("shown.txt"), rows());

        PreferenceFragment display = open(new Intent(), DisplayFragment.class);
        assertNull(display.findPreference("appearance"));
        assertNull(display.findPreference("show_hidden"));
        assertNotNull(display.findPreference("show_home_button"));
        // The wait below ends only once clear_cache reports enabled after the click.
        click(display, "clear_cache");
        await(() -> display.findPreference("clear_cache").isEnabled());

        PreferenceFragment about = open(new Intent(), AboutFragment.class);
        click(about, "get_full_version");
        Intent market = shadowOf(about.getActivity()).getNextStartedActivity();
        // Only the scheme is checked, not the rest of the store link.
        assertEquals("market", market.getData().getScheme());
    }

    @Test
    public void fiveQuickTapsOnTheVersionOpenTheEasterScreen() throws Exception {
        PreferenceFragment about = open(new Intent(), AboutFragment.class);
        // The clicks come back to back with no clock advance. Four of them start nothing, and the
        // fifth starts EasterActivity.
        for (int i = 0; i < 4; i++) {
            click(about, "version");
        }
        assertNull(shadowOf(about.getActivity()).getNextStartedActivity());
        click(about, "version");
        Intent easter = shadowOf(about.getActivity()).getNextStartedActivity();
        assertEquals(EasterActivity.class.getName(), easter.getComponent().getClassName());
        EasterActivity screen = Robolectric.buildActivity(EasterActivity.class, easter).setup().get();
        // The screen is built from the started intent to show that its image view received a
        // drawable.
        assertNotNull(((ImageView) screen.findViewById(Id.easter_image)).getDrawable());
    }

    @Test
    public void backAtTheFirstFolderAsksBeforeExitingAndALongPressExits() throws Exception {
        File home = tmp.newFolder("home");
        launch(home);
        // A plain press and release of back in the first folder only opens the confirm dialog. The
        // activity finishes once the positive button is clicked.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = (AlertDialog) dialog();
        assertTrue(confirm.isShowing());
        assertFalse(activity.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        launch(home);
        long now = android.os.SystemClock.uptimeMillis();
        // A down event at time now, then a repeat down 600 ms later flagged FLAG_LONG_PRESS,
        // finishes the activity without a confirm click.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(KeyEvent.changeFlags(new KeyEvent(now, now + 600, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK, 1), KeyEvent.FLAG_LONG_PRESS));
        assertTrue(activity.isFinishing());

        // With confirm_exit off, back finishes the activity straight away.
        setPref("confirm_exit", false);
        launch(home);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

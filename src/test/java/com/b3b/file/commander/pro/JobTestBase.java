/*
 * Base class for these Robolectric tests that start FileListActivity on a folder the test builds
 * and then act as a user would. `launch` stores the home path preference and brings the activity
 * to resumed; the helpers then read the current list or grid, tap or check rows, click menu items
 * and find the latest dialog or a tagged fragment. Main-thread work runs only when `idle` flushes
 * the paused looper, so each helper flushes after acting. Background threads run for real, so
 * `await` alternates flushing with short sleeps until a condition holds.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.ui.filelist.FileListContextFragment;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does, on folders the test makes, and waits for its background work.
 */
public abstract class JobTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected ActivityController<FileListActivity> controller;
    protected FileListActivity activity;

    /**
     * Writes the given number of zero bytes, creating any missing parent folders first.
     */
    protected static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    protected static void setPref(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit();
        // Only Boolean and String values are expected; anything else goes through the String cast.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // `commit` writes synchronously, and reloading AppSettings makes the app read the new
        // value right away.
        editor.commit();
        AppSettings.getInstance().load();
    }

    /**
     * Starts the launcher activity on the given home folder.
     */
    protected FileListActivity launch(File home) {
        // The home path is stored before the activity is built, so it opens on that folder.
        setPref("home_path", home.getAbsolutePath());
        // `setup` runs the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(FileListActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        // Flushes posted work, such as loading the first listing.
        idle();
        return activity;
    }

    /**
     * Leaves the home preference unchanged and lets the intent decide what opens.
     */
    protected FileListActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(FileListActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static Intent viewIntent(File file) {
        return new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
    }

    protected static void idle() {
        // Runs every task already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread run until the condition holds, while background tasks work.
     */
    protected static void await(BooleanSupplier condition) {
        // Up to 600 rounds with a 20 ms sleep, about 12 seconds plus the flush time, before
        // failing.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected FileListContextFragment fileList() {
        return (FileListContextFragment) activity.getFragmentManager().findFragmentById(Id.content_frame);
    }

    protected AbsListView currentView() {
        // View mode 1 means the grid; any other value means the list.
        return (AbsListView) activity.findViewById(AppSettings.getInstance().getViewMode() == 1 ? Id.file_grid : Id.file_list);
    }

    protected List<String> rows() {
        idle();
        List<String> names = new ArrayList<>();
        AbsListView view = currentView();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // The adapter's items are Files; a row is named by the file's name only.
            names.add(((File) view.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    protected int position(String name) {
        return rows().indexOf(name);
    }

    protected void tap(String name) {
        AbsListView view = currentView();
        int position = position(name);
        // The position is passed as the id too; the view is null because the row view is not
        // needed.
        view.performItemClick(null, position, position);
        idle();
    }

    /**
     * Checks the rows as a long press and taps do: the first starts the selection mode.
     */
    protected void select(String... names) {
        AbsListView view = currentView();
        for (String name : names) {
            // Checking a row in the list's choice mode starts selection mode on the first check,
            // as a long press does.
            view.setItemChecked(position(name), true);
        }
        idle();
    }

    /**
     * Ends the selection mode, as opening the drawer does.
     */
    protected void endSelection() {
        // Turning off auto refresh closes the selection mode.
        fileList().setAutoRefresh(false);
        idle();
    }

    protected void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    protected void action(int id) {
        // Calls the selection-mode callback directly, with no mode and a stand-alone menu item for
        // the chosen id.
        fileList().onActionItemClicked(null, new RoboMenuItem(id));
        idle();
    }

    protected static Dialog dialog() {
        idle();
        // Returns the most recent dialog in the process, after flushing any that are still being
        // posted.
        return ShadowDialog.getLatestDialog();
    }

    protected static <T extends Fragment> T fragment(android.app.Activity activity, String tag) {
        idle();
        // The cast is unchecked: the caller picks the fragment type, and null comes back while no
        // fragment has that tag.
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Types a name into a name dialog and presses OK.
     */
    protected static void enter(android.app.AlertDialog dialog, String name) {
        ((android.widget.EditText) dialog.findViewById(Id.name_text)).setText(name);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The id must name a TextView under root.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

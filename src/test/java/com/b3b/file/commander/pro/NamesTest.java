/*
 * Robolectric tests for the new-folder dialog, the rename dialog and selection of rows. The name
 * dialogs are filled in through `enter` and checked on disk, in the listing and on screen: a
 * refused name must leave the dialog open, and a taken name shows a toast. Selection is checked by
 * the checked-row count and by finding the selection title anywhere in the window.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * J6 new folder, J12 rename, J8 select.
 */
@RunWith(RobolectricTestRunner.class)
public class NamesTest extends JobTestBase {


    /**
     * Searches the view tree depth first for a TextView whose text matches exactly, so the
     * selection title is found wherever it is drawn.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void newFolderIsMadeAndListedAndATakenNameKeepsTheDialog() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "z.txt"), 1);
        launch(home);
        menu(Id.menu_new);
        AlertDialog dialog = (AlertDialog) dialog();
        // A blank name is refused and the dialog stays open.
        enter(dialog, "  ");
        assertTrue(dialog.isShowing());
        enter(dialog, "docs");
        assertTrue(new File(home, "docs").isDirectory());
        assertFalse(dialog.isShowing());
        // The new folder is listed beside the existing file.
        assertEquals(Arrays.asList("docs", "z.txt"), rows());

        menu(Id.menu_new);
        dialog = (AlertDialog) dialog();
        enter(dialog, "docs");
        // A name already in use shows the toast and keeps the dialog open for another try.
        assertEquals(activity.getString(StringRes.file_already_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void renamesBaseNameAndExtensionAndRefusesATakenName() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "draft.txt"), 1);
        write(new File(home, "taken.md"), 1);
        launch(home);
        select("draft.txt");
        action(Id.menu_rename);
        AlertDialog dialog = (AlertDialog) dialog();
        // Only the base name is edited, so draft.txt keeps its .txt extension and becomes
        // final.txt.
        enter(dialog, "final");
        assertTrue(new File(home, "final.txt").exists());
        assertEquals(Arrays.asList("final.txt", "taken.md"), rows());

        select("final.txt");
        action(Id.menu_rename);
        dialog = (AlertDialog) dialog();
        ((CheckBox) dialog.findViewById(Id.change_extension_check)).performClick();
        ((EditText) dialog.findViewById(Id.extension_text)).setText("md");
        // With the extension changed to md, "taken" would give taken.md, which already exists.
        enter(dialog, "taken");
        assertEquals(activity.getString(StringRes.file_already_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // An empty name is refused as well.
        enter(dialog, "");
        assertTrue(dialog.isShowing());
        enter(dialog, "notes");
        // Base name and new extension together make notes.md, and the old file is gone.
        assertTrue(new File(home, "notes.md").exists());
        assertFalse(new File(home, "final.txt").exists());
    }

    @Test
    public void longPressStartsSelectionAndSelectAllChecksEveryRow() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "a.txt"), 1);
        write(new File(home, "b.txt"), 1);
        write(new File(home, "c.txt"), 1);
        launch(home);
        select("b.txt");
        assertEquals(1, currentView().getCheckedItemCount());
        // Selection mode shows how many rows are checked.
        assertTrue(shows(activity.getWindow().getDecorView(), "1 selected"));
        menu(Id.menu_select_all);
        // Select all checks every row in the folder: the three files.
        assertEquals(3, currentView().getCheckedItemCount());
        assertTrue(shows(activity.getWindow().getDecorView(), "3 selected"));
    }
}

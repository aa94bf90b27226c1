/*
 * Robolectric tests for moving around folders in the file list through JobTestBase helpers. They
 * cover listing order, the contents of a row, opening folders, following the breadcrumb, and the
 * back stack. Going back must restore the earlier scroll position and skip folders deleted in the
 * meantime. A folder that cannot be opened shows the cannot-access toast and leaves an empty list.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import com.b3b.file.commander.pro.model.FileSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * J1: browse folders.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends JobTestBase {

    @Test
    public void listsOpensGoesBackAndFollowsTheBreadcrumb() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "notes.txt"), 2048);
        for (int i = 0; i < 30; i++) {
            write(new File(home, "sub/file" + i + ".txt"), 10);
        }
        launch(home);
        // Folders are listed before files.
        assertEquals(Arrays.asList("sub", "notes.txt"), rows());

        AbsListView list = currentView();
        // Giving the list a size lets the adapter build rows as they appear on screen.
        list.layout(0, 0, 480, 800);
        View row = list.getAdapter().getView(1, null, list);
        // The name is shown without its extension, and 2048 bytes shows as 2 KB.
        assertEquals("notes", text(row, Id.file_name_text));
        assertEquals("2 KB", text(row, Id.file_size_text));
        assertTrue(text(row, Id.file_date_text).length() > 0);

        tap("sub");
        assertEquals(30, rows().size());
        assertEquals("file0.txt", rows().get(0));

        // The breadcrumb's first child is the LinearLayout holding the buttons.
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) activity.findViewById(Id.bread_list)).getChildAt(0);
        Button last = (Button) crumbs.getChildAt(crumbs.getChildCount() - 1);
        assertEquals("sub", last.getText().toString());
        ((Button) crumbs.getChildAt(crumbs.getChildCount() - 2)).performClick();
        idle();
        assertEquals(Arrays.asList("sub", "notes.txt"), rows());

        // Following the breadcrumb counts as a step, so back returns to sub.
        activity.onBackPressed();
        idle();
        assertEquals(30, rows().size());
    }

    @Test
    public void backReturnsToTheScrollPlaceAndSkipsFoldersThatAreGone() throws Exception {
        File home = tmp.newFolder("home");
        for (int i = 0; i < 40; i++) {
            new File(home, "dir" + i).mkdirs();
        }
        new File(home, "dir35/inner").mkdirs();
        launch(home);
        AbsListView list = currentView();
        list.setSelection(30);
        idle();
        int scrolled = list.getFirstVisiblePosition();
        // More than 20 shows the list really scrolled, so restoring the position is a real check.
        assertTrue(scrolled > 20);
        tap("dir35");
        tap("inner");
        new File(home, "dir35/inner").delete();
        // Both folders opened from home are deleted while the list shows the inner one.
        new File(home, "dir35").delete();

        activity.onBackPressed();
        idle();
        // Back skips both deleted folders, lands on home with 39 rows, and restores the earlier
        // scroll position.
        assertEquals(39, rows().size());
        assertEquals(scrolled, currentView().getFirstVisiblePosition());

        tap("dir0");
        // With the whole tree gone, the first back leaves dir0, and the second back must leave a
        // dialog showing.
        org.apache.commons.io.FileUtils.deleteDirectory(home);
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aMissingFolderGivesTheCannotAccessToast() throws Exception {
        File home = tmp.newFolder("home");
        launch(home);
        // Opens a folder that was never created.
        activity.onNavigate(new FileSelection(new File(home, "gone"), null));
        assertEquals(activity.getString(StringRes.can_not_access), ShadowToast.getTextOfLatestToast());
        assertTrue(rows().isEmpty());
    }
}

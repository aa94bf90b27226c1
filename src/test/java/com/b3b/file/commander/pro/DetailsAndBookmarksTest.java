/*
 * Robolectric tests for the properties dialog and the bookmark drawer, each run against a folder
 * tree the test builds under tmp and opens as home. They use the JobTestBase helpers: `select` and
 * `action` open the dialog from selection mode, `await` polls while background counting finishes,
 * and the drawer is read straight from its adapter. Drawer rows are Bookmark items in a fixed
 * order: "Home" first, then stored bookmarks, then an "Add bookmark" row when one is offered.
 * Stored bookmarks are also read back through RecordStore, to check that edits made in the drawer
 * reach storage.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.b3b.file.commander.pro.db.TetraHelper;
import com.b3b.file.commander.pro.model.Bookmark;
import com.b3b.file.commander.pro.service.RecordStore;
import com.b3b.file.commander.pro.task.ProgressAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J17 properties, J18 bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsAndBookmarksTest extends JobTestBase {

    @Test
    public void propertiesShowAFileAFolderCountedInTheBackgroundAndSeveralTogether() throws Exception {
        // big.bin is 2048 bytes; dir holds a.txt (1000) and sub/b.txt (24), so the folder totals
        // 1024 bytes in two files and one subfolder.
        File home = tmp.newFolder("home");
        write(new File(home, "big.bin"), 2048);
        write(new File(home, "dir/a.txt"), 1000);
        write(new File(home, "dir/sub/b.txt"), 24);
        launch(home);

        select("big.bin");
        action(Id.menu_property);
        View view = dialog().getWindow().getDecorView();
        assertEquals("big.bin", text(view, Id.name_text));
        // 2048 bytes is exactly 2.00 KB; `startsWith` lets the field carry more text after the
        // formatted size.
        assertTrue(text(view, Id.size_text).startsWith("2.00 KB"));
        // The location field shows the parent folder, not the file's own path.
        assertEquals(home.getPath(), text(view, Id.location_text));
        dialog().dismiss();
        // Selection mode is closed before the next `select`, so each case starts its own
        // selection.
        endSelection();

        select("dir");
        action(Id.menu_property);
        View folder = dialog().getWindow().getDecorView();
        // Folder contents are counted in the background, so this polls until the text settles:
        // a.txt and b.txt are the 2 files and sub is the 1 folder; dir itself is not counted.
        await(() -> text(folder, Id.contains_text).equals("2 files, 1 folders"));
        // 1000 + 24 = 1024 bytes; either size format is accepted.
        assertTrue(text(folder, Id.size_text).startsWith("1,024 Bytes") || text(folder, Id.size_text).startsWith("1.00 KB"));
        dialog().dismiss();
        endSelection();

        select("dir", "big.bin");
        action(Id.menu_property);
        View several = dialog().getWindow().getDecorView();
        // With several items the name field shows totals: big.bin, a.txt and b.txt make 3 files;
        // dir and sub make 2 folders.
        await(() -> text(several, Id.name_text).equals("3 files, 2 folders"));
        // A single modified time has no meaning for several items, so its row is hidden.
        assertEquals(View.GONE, several.findViewById(Id.modified_layout).getVisibility());
    }

    @Test
    public void aCancelledCountStopsTicking() throws Exception {
        // Counts an empty folder with a no-op callback, then cancels at once to check that no work
        // is left queued on the main thread.
        ProgressAsyncTask task = new ProgressAsyncTask(false);
        task.setProgressCallback((files, folders, bytes) -> { });
        // The cast passes the `List[]` itself as the varargs array, so the task receives exactly
        // one parameter: a list of one path.
        task.execute((Object[]) new List[]{List.of(tmp.newFolder("dir").getPath())});
        task.cancel(true);
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // Waits past a second after the task finishes, so any late progress post would be queued
        // on the main looper by the time of the idle check.
        Thread.sleep(1200);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    private ListView drawer() {
        // The drawer is looked up on every call, so callers always see the fragment's current
        // list.
        return (ListView) activity.getFragmentManager().findFragmentById(Id.bookmark_fragment).getView();
    }

    private List<String> drawerNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer().getAdapter().getCount(); i++) {
            names.add(((Bookmark) drawer().getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private void tapDrawer(String name) {
        // The position doubles as the item id; `indexOf` gives -1 when no row has that name.
        int position = drawerNames().indexOf(name);
        drawer().performItemClick(null, position, position);
        idle();
    }

    /**
     * Adds the current folder under its own name.
     */
    private void addBookmark() {
        // The add dialog comes prefilled with the current folder's name, so OK saves it unchanged.
        tapDrawer("Add bookmark");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void bookmarksAreAddedRenamedReorderedRemovedAndKept() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "one").mkdir();
        new File(home, "two").mkdir();
        launch(home);
        // Entering "one" makes it the current folder, which the add dialog uses as the default
        // name and path.
        tap("one");
        tapDrawer("Add bookmark");
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals("one", ((EditText) dialog.findViewById(Id.name_text)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returns to the home folder so "two" is listed again.
        menu(Id.menu_home);
        tap("two");
        tapDrawer("Add bookmark");
        dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(Id.name_text)).setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A blank name is refused and the dialog stays open for another try.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(Id.name_text)).setText("Second");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // New bookmarks go between "Home" and "Add bookmark" in the order they were added; the
        // second one took the typed name.
        assertEquals(List.of("Home", "one", "Second", "Add bookmark"), drawerNames());

        // long press: rename
        drawer().getOnItemLongClickListener().onItemLongClick(drawer(), null, 1, 1);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // Choosing the first menu entry opened the rename dialog, which is now the latest dialog.
        dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(Id.name_text)).setText("First");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // drag the second above the first
        com.b3b.file.commander.pro.ui.widget.DragArrayAdapter adapter =
                (com.b3b.file.commander.pro.ui.widget.DragArrayAdapter) drawer().getAdapter();
        // Picks up "Second" at drawer position 2, moves it to position 1, and ends the drag, which
        // leaves the new order in place.
        adapter.startDrag(2);
        adapter.moveItem(1);
        adapter.resetDrag();
        assertEquals(List.of("Home", "Second", "First", "Add bookmark"), drawerNames());

        // The database helper is initialised with the application before RecordStore is read
        // directly.
        TetraHelper.init(activity.getApplication());
        List<Bookmark> stored = RecordStore.getInstance().getBookmarks();
        // The stored list holds only real bookmarks, so index 0 is the first one after "Home".
        assertEquals("Second", stored.get(0).getName());
        // Renaming changed only the name: the bookmark now called "First" still points at
        // home/one.
        assertEquals(new File(home, "one").getAbsolutePath(), stored.get(1).getPath());

        // long press: delete
        drawer().getOnItemLongClickListener().onItemLongClick(drawer(), null, 1, 1);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        // The second menu entry deletes the long-pressed bookmark ("Second", now at position 1).
        idle();
        assertEquals(List.of("Home", "First", "Add bookmark"), drawerNames());

        tapDrawer("First");
        // Tapping the bookmark opens home/one, which is empty.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aStoredBookmarkWithoutExtrasIsKeptWhenOneIsAdded() throws Exception {
        File home = tmp.newFolder("home");
        launch(home);
        // Inserts a row directly, with NULL in its last two columns, after `launch` has created
        // the database.
        TetraHelper.getInstance().getWritableDatabase().execSQL(
                "INSERT INTO tbl_bookmark VALUES (1, 'old', '/', 20, NULL, NULL)");
        addBookmark();
        // The directly stored row is listed and kept, and the new bookmark for "home" goes after
        // it.
        assertEquals(List.of("Home", "old", "home", "Add bookmark"), drawerNames());
    }

    @Test
    @Config(qualifiers = "land")
    public void draggingToTheBottomEdgeScrollsTheDrawerEachTime() throws Exception {
        launch(tmp.newFolder("home"));
        // Five bookmarks fill the drawer; at that count the add row is gone (see the next test),
        // leaving six rows.
        for (int i = 0; i < 5; i++) {
            addBookmark();
        }
        ListView list = drawer();
        // The touch goes down 10 px inside the right edge at y = 70, where the drag is expected to
        // begin.
        int x = list.getWidth() - 10;
        int bottom = list.getHeight() - 5;
        // Two rounds check that scrolling at the edge happens on every drag, not only the first.
        for (int drag = 0; drag < 2; drag++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Scrolls back to the top before each drag, so the check below measures only this
            // drag.
            list.setSelectionFromTop(0, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            long down = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 70, 0));
            // Moves the finger to 5 px above the list's bottom, with an event time 600 ms after
            // the down.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, x, bottom, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The list has scrolled if a later row is first or the first row is partly above the
            // top.
            assertTrue(list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0);
            // Lifting the finger ends the drag, so the next round starts a new one.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, x, bottom, 0));
        }
    }

    @Test
    public void theFreeEditionStopsOfferingAddAtFive() throws Exception {
        File home = tmp.newFolder("home");
        launch(home);
        for (int i = 0; i < 5; i++) {
            // The add row is still offered before each of the first five additions.
            assertTrue(drawerNames().contains("Add bookmark"));
            addBookmark();
        }
        assertEquals(5, RecordStore.getInstance().getBookmarks().size());
        // After the fifth bookmark is saved, the drawer no longer offers the add row.
        assertFalse(drawerNames().contains("Add bookmark"));
    }
}

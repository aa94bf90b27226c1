/*
 * A Robolectric test that opens a three-entry zip in ZipFileListActivity through a view intent. It
 * checks the top listing, entering a folder and going back, re-reading the archive after a
 * different encoding is picked, and extracting everything into a named folder. Entry contents come
 * from ArchiveTest.zip, so each file holds its own path's bytes. The tmp, idle, await, dialog,
 * fragment and viewIntent helpers come from JobTestBase.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * J19: the archive browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveBrowserTest extends JobTestBase {

    private ZipFileListActivity browser;

    private List<String> entries() {
        // Runs pending main-thread work first so the adapter shows the latest listing.
        idle();
        ListView list = (ListView) browser.findViewById(Id.file_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void listsTheTreeOpensFoldersReReadsAndExtractsAll() throws Exception {
        File home = tmp.newFolder("home");
        // The archive has no explicit folder entries; folder a and a/deep must come from the file
        // paths alone.
        File archive = ArchiveTest.zip(new File(home, "pack.zip"), "b.txt", "a/deep/c.txt", "a/d.txt");
        browser = Robolectric.buildActivity(ZipFileListActivity.class, viewIntent(archive)).setup().get();
        assertEquals("pack.zip", browser.getTitle().toString());
        // The listing fills in asynchronously, so the test waits for the two top rows before
        // reading them.
        await(() -> ((ListView) browser.findViewById(Id.file_list)).getAdapter().getCount() == 2);
        // The folder is listed before the file.
        assertEquals(List.of("a", "b.txt"), entries());

        ListView list = (ListView) browser.findViewById(Id.file_list);
        // Row 0 is folder a.
        list.performItemClick(null, 0, 0);
        assertEquals(List.of("deep", "d.txt"), entries());
        browser.onBackPressed();
        assertEquals(List.of("a", "b.txt"), entries());

        shadowOf(browser).clickMenuItem(Id.menu_encoding);
        AlertDialog encodings = (AlertDialog) dialog();
        // Picks the second encoding in the list; the listing must come back unchanged once the
        // analysis progress dialog has gone.
        encodings.getListView().performItemClick(null, 1, 1);
        await(() -> entries().size() == 2 && fragment(browser, "ZipAnalysisTaskFragmentProgressDialogFragment") == null);
        assertEquals(List.of("a", "b.txt"), entries());

        shadowOf(browser).clickMenuItem(Id.menu_extract_all);
        AlertDialog name = (AlertDialog) dialog();
        ((EditText) name.findViewById(Id.name_text)).setText("unpacked");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The browser finishes itself once the extraction is done.
        await(browser::isFinishing);
        assertTrue(new File(home, "unpacked/a/deep/c.txt").exists());
        // b.txt holds its own name, 5 bytes.
        assertEquals(5, new File(home, "unpacked/b.txt").length());
    }
}

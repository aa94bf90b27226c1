/*
 * Drives the search dialog of the file list and checks the rows and the toast that each run
 * leaves. startSearch only fills in the keyword and spinner position and presses OK. search also
 * waits for both the SearchTaskFragment and a toast, since the results arrive after the click
 * returns. The tests cover matching by keyword and type in the current folder, rerunning on
 * refresh, the 500-row cap, and a cancel made before the search begins.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J5: search the current folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends JobTestBase {

    private void startSearch(String keyword, int type) {
        menu(Id.menu_search);
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(Id.keyword_text)).setText(keyword);
        ((Spinner) dialog.findViewById(Id.type_spinner)).setSelection(type);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void search(String keyword, int type) {
        startSearch(keyword, type);
        await(() -> fragment(activity, "SearchTaskFragment") != null
                && ShadowToast.getLatestToast() != null);
    }

    @Test
    public void findsByKeywordAndTypeAndSearchesAgainOnRefresh() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "Report.txt"), 1);
        write(new File(home, "report.jpg"), 1);
        write(new File(home, "other.txt"), 1);
        write(new File(home, "deeper/report2.txt"), 1);
        launch(home);

        // Spinner position 4 is the one labelled [Text] in the path bar. REPORT matches Report.txt
        // regardless of case, report.jpg fails the type, and deeper/report2.txt sits in a
        // subfolder, so one row is left.
        search("REPORT", 4);
        List<String> found = rows();
        assertEquals(Arrays.asList("Report.txt"), found);
        assertEquals(activity.getString(StringRes.msg_search_found_one), ShadowToast.getTextOfLatestToast());
        String path = ((TextView) activity.findViewById(Id.text_path)).getText().toString();
        assertTrue(path, path.startsWith("Search : REPORT [Text]"));

        write(new File(home, "report3.txt"), 1);
        // Clearing the toast first keeps the await below from returning at once on the earlier
        // search's message.
        ShadowToast.reset();
        menu(Id.menu_refresh);
        await(() -> ShadowToast.getLatestToast() != null);
        List<String> again = rows();
        // Row order after the rerun is not fixed, so the names are sorted before comparing.
        Collections.sort(again);
        assertEquals(Arrays.asList("Report.txt", "report3.txt"), again);
        assertEquals(String.format(activity.getString(StringRes.msg_search_found_many), 2),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopsAt500AndSaysSo() throws Exception {
        File home = tmp.newFolder("home");
        // All 520 files match "f", which is 20 more than the cap.
        for (int i = 0; i < 520; i++) {
            new File(home, "f" + i).createNewFile();
        }
        launch(home);
        search("f", 0);
        assertEquals(500, rows().size());
        assertEquals(activity.getString(StringRes.msg_search_stopped_many), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchCancelledAtOnceEndsWithoutAnErrorAndListsNothing() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "report.txt"), 1);
        launch(home);
        search("report", 0);
        ShadowToast.reset();
        startSearch("report", 0);
        // Back on "Searching…" before the new search has begun
        dialog().cancel();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(StringRes.msg_search_not_found), ShadowToast.getTextOfLatestToast());
        // The first search had listed report.txt, so an empty list shows that the cancelled run
        // replaced those results.
        assertTrue(rows().isEmpty());
    }
}

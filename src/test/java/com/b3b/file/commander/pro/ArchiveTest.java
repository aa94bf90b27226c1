/*
 * Robolectric tests for compressing, extracting and making shortcuts through the file list, plus
 * direct tests of ZipExtractor's clash handling. The UI tests use JobTestBase helpers to launch a
 * folder, select rows, pick a menu action, type a name into the dialog, and wait until the task
 * fragment with the given tag has gone. The zip helper is also used by ArchiveBrowserTest.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.b3b.file.commander.pro.model.FileOperation;
import com.b3b.file.commander.pro.service.archive.ArchiveListener;
import com.b3b.file.commander.pro.service.archive.ZipExtractor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * J13 shortcut, J14 compress, J15 extract.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest extends JobTestBase {

    /**
     * Writes a zip whose file entries each hold their own name's bytes, so top.txt is 7 bytes
     * long; the length assertions below rely on this.
     */
    static File zip(File file, String... names) throws Exception {
        try (ZipArchiveOutputStream out = new ZipArchiveOutputStream(file)) {
            for (String name : names) {
                out.putArchiveEntry(new ZipArchiveEntry(name));
                // Names ending in "/" become folder entries with no data.
                if (!name.endsWith("/")) {
                    out.write(name.getBytes());
                }
                out.closeArchiveEntry();
            }
        }
        return file;
    }


    @Test
    public void compressesTheSelectionAndAsksBeforeReplacing() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "docs/a.txt"), 100);
        write(new File(home, "b.txt"), 50);
        launch(home);
        select("docs", "b.txt");
        action(Id.menu_compress);
        enter((AlertDialog) dialog(), "bundle");
        File archive = new File(home, "bundle.zip");
        // The task is taken as finished once its CompressTaskFragment is removed.
        await(() -> fragment(activity, "CompressTaskFragment") == null);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(archive)) {
            Collections.list(zip.getEntries()).forEach(e -> names.add(e.getName()));
        }
        Collections.sort(names);
        // Names are sorted because entry order is not under test; the selected folder adds both
        // its own entry and its file.
        assertEquals(Arrays.asList("b.txt", "docs/", "docs/a.txt"), names);
        assertTrue(rows().contains("bundle.zip"));

        // The second run packs only b.txt under the same name, so a smaller archive after
        // confirming shows it was replaced and not added to.
        long before = archive.length();
        select("b.txt");
        action(Id.menu_compress);
        enter((AlertDialog) dialog(), "bundle");
        // Reusing the existing name brings up the replace prompt before anything is written.
        AlertDialog replace = (AlertDialog) dialog();
        replace.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> fragment(activity, "CompressTaskFragment") == null);
        assertTrue(archive.length() < before);
    }

    @Test
    public void extractsIntoANamedFolderOrItsOwnFolder() throws Exception {
        File home = tmp.newFolder("home");
        zip(new File(home, "pack.zip"), "top.txt", "dir/", "dir/inner.txt");
        launch(home);
        select("pack.zip");
        action(Id.menu_extract);
        enter((AlertDialog) dialog(), "out");
        await(() -> fragment(activity, "ExtractTaskFragment") == null);
        assertTrue(new File(home, "out/dir/inner.txt").exists());
        assertTrue(rows().contains("out"));

        select("pack.zip");
        action(Id.menu_extract);
        // An empty name extracts straight into the archive's own folder, which is why top.txt
        // appears in home.
        enter((AlertDialog) dialog(), "");
        await(() -> fragment(activity, "ExtractTaskFragment") == null);
        // 7 bytes is the length of top.txt's contents.
        assertEquals(7, new File(home, "top.txt").length());
    }

    @Test
    public void aClashAnsweredBeforeTheWaitGoesOnAndTheArchiveIsClosed() throws Exception {
        File home = tmp.newFolder("home");
        File archive = zip(new File(home, "pack.zip"), "top.txt");
        // A 1-byte file of the same name forces a clash.
        write(new File(home, "top.txt"), 1);
        ZipExtractor extractor = new ZipExtractor();
        extractor.setListener(new ArchiveListener() {
            public void onError(FileOperation error) {
                // The clash is answered synchronously inside onError, before the extractor would
                // begin to wait, and extraction must still go on.
                extractor.resolveConflict();
                extractor.releaseWaiter();
            }

            public void onProgress(int percent) {
            }
        });
        // Runs off the test thread with a 10-second limit, so a hang fails the test instead of
        // blocking it.
        assertTrue(CompletableFuture.supplyAsync(() -> extractor.extract(archive, home, null)).get(10, TimeUnit.SECONDS));
        // 7 bytes shows the existing file was overwritten with the archive's version.
        assertEquals(7, new File(home, "top.txt").length());
        // Lists the process's open descriptors through /proc/self/fd; none may still point at the
        // archive once extract returns.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(archive.getCanonicalPath().equals(fd.getCanonicalPath()));
        }
    }

    @Test
    public void anEntryThatWouldLandOutsideIsNotWritten() throws Exception {
        File home = tmp.newFolder("home");
        // "../escaped.txt" resolves to a path outside the target folder.
        zip(new File(home, "evil.zip"), "../escaped.txt", "fine.txt");
        launch(home);
        select("evil.zip");
        action(Id.menu_extract);
        enter((AlertDialog) dialog(), "x");
        await(() -> fragment(activity, "ExtractTaskFragmentIOFailDialogFragment") != null);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> fragment(activity, "ExtractTaskFragment") == null);
        assertFalse(new File(home, "escaped.txt").exists());
        // The safe entry is still written after the bad one is refused.
        assertTrue(new File(home, "x/fine.txt").exists());
    }

    /**
     * Makes a shortcut to the row through the name dialog and returns the broadcast it sent.
     */
    private Intent shortcut(String row, String name) {
        select(row);
        action(Id.menu_create_shortcut);
        enter((AlertDialog) dialog(), name);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The newest broadcast belongs to this shortcut.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void aShortcutReopensItsFolderOrOpensItsFile() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "music/albums").mkdirs();
        File notes = write(new File(home, "notes.qqz"), 1);
        launch(home);
        Intent openFile = shortcut("notes.qqz", "Notes").getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // a launcher keeps the intent as its URI
        assertEquals(Uri.fromFile(notes), Intent.parseUri(openFile.toUri(0), 0).getData());

        Intent shortcut = shortcut("music", "Music");
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Music", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // A folder shortcut opens FileListActivity, while a file shortcut carries the file's Uri.
        assertEquals(FileListActivity.class.getName(), open.getComponent().getClassName());

        // The activity is torn down so the shortcut intent starts a fresh one, which must show
        // only the folder's contents.
        controller.pause().stop().destroy();
        launch(open);
        assertEquals(Arrays.asList("albums"), rows());
    }
}

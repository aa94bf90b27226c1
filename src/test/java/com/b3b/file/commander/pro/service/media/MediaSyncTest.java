/*
 * Runs the media scan from the file list menu and checks what reaches the media store. The test
 * seeds the stub provider with rows. It then calls ScanService.onHandleIntent on the test thread
 * with the intent the menu started. Finally it compares the paths handed to
 * MediaScannerConnection, as recorded by Robolectric's shadow, and the rows left in the provider.
 */
package com.b3b.file.commander.pro.service.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.JobTestBase;
import com.b3b.file.commander.pro.stubs.MediaProviderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/**
 * J23: the menu's media scan walks the folder and updates the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSyncTest extends JobTestBase {

    private static void row(MediaProviderStub provider, File file, long modifiedSeconds) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("date_modified", modifiedSeconds);
        provider.insert(MediaStore.Files.getContentUri("external"), values);
    }

    @Test
    public void scanAddsNewAndChangedFilesAndDropsRowsOfGoneOnesUpToTheStorageRoot() throws Exception {
        MediaProviderStub provider = Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        // mediaRoot is private, so reflection reads it and the test folder is placed under it. The
        // nanoTime suffix keeps folder names from clashing between runs.
        Field rootField = MediaScanner.class.getDeclaredField("mediaRoot");
        rootField.setAccessible(true);
        File folder = new File((String) rootField.get(MediaScanner.getInstance()), "music" + System.nanoTime());
        File song = write(new File(folder, "song.mp3"), 10);
        write(new File(folder, ".hidden/secret.mp3"), 10);
        File kept = write(new File(folder, "kept.mp3"), 10);
        File changed = write(new File(folder, "changed.mp3"), 10);
        // gone.mp3 has a row but no file, kept has a row with its own time, changed has a row 60
        // seconds older, song has none, and the .hidden file sits in a dot folder.
        row(provider, new File(folder, "gone.mp3"), 1L);
        // the store keeps dates in seconds
        row(provider, kept, kept.lastModified() / 1000);
        row(provider, changed, changed.lastModified() / 1000 - 60);

        launch(folder);
        menu(Id.menu_media_scan);
        Intent scan = shadowOf(activity.getApplication()).getNextStartedService();
        ScanService service = Robolectric.buildService(ScanService.class, scan).create().get();
        service.onHandleIntent(scan);

        // Only the new and the changed files are scanned: kept matches its row and the hidden one
        // is skipped. The count of 2 means gone's row was deleted, since scans go to the shadow
        // and add no rows.
        assertEquals(new HashSet<>(Arrays.asList(song.getAbsolutePath(), changed.getAbsolutePath())),
                new HashSet<>(ShadowMediaScannerConnection.getSavedPaths()));
        try (Cursor rows = provider.query(MediaStore.Files.getContentUri("external"), null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }

        File top = write(new File(folder.getParentFile(), "top" + System.nanoTime() + ".mp3"), 10);
        // Scanning from the root's own folder still picks up a file placed there.
        launch(folder.getParentFile());
        menu(Id.menu_media_scan);
        service.onHandleIntent(shadowOf(activity.getApplication()).getNextStartedService());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(top.getAbsolutePath()));
    }
}

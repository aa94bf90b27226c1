package com.b3b.file.commander.pro.service.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

/**
 * J23: the menu's media scan walks the folder and updates the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSyncTest extends JobTestBase {

    @Test
    public void scanAddsNewFilesAndDropsRowsOfGoneOnes() throws Exception {
        MediaProviderStub provider = Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        Field rootField = MediaScanner.class.getDeclaredField("mediaRoot");
        rootField.setAccessible(true);
        File folder = new File((String) rootField.get(MediaScanner.getInstance()), "music" + System.nanoTime());
        File song = write(new File(folder, "song.mp3"), 10);
        write(new File(folder, ".hidden/secret.mp3"), 10);
        Uri files = MediaStore.Files.getContentUri("external");
        ContentValues gone = new ContentValues();
        gone.put("_data", new File(folder, "gone.mp3").getPath());
        gone.put("date_modified", 1L);
        provider.insert(files, gone);

        launch(folder);
        menu(Id.menu_media_scan);
        Intent scan = shadowOf(activity.getApplication()).getNextStartedService();
        ScanService service = Robolectric.buildService(ScanService.class, scan).create().get();
        service.onHandleIntent(scan);

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(song.getAbsolutePath()));
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        try (Cursor rows = provider.query(files, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }
}

/*
 * Checks, through the running file list, how tapping, open-with and share turn a file into a
 * started intent. Images go to ImageViewerActivity, and zips go to ZipFileListActivity with the
 * file in the data URI. Other files go out as ACTION_VIEW with a MIME type taken from the
 * extension. Each test writes files under the temporary folder, launches the list there, acts
 * through the JobTestBase helpers, then takes the started intents in order with next(). The
 * show_app_chooser preference decides whether a tap wraps the view intent in a chooser, and when
 * no app matches, the list shows a toast instead.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * J2 open a file, J16 open with, J11 share.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest extends JobTestBase {

    /**
     * Robolectric removes the intent it returns, so each call takes the next one in start order,
     * and a tap that started nothing gives null.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensImagesArchivesAndOtherFilesByType() throws Exception {
        File home = tmp.newFolder("home");
        File notes = write(new File(home, "notes.txt"), 10);
        write(new File(home, "photo.jpg"), 10);
        write(new File(home, "archive.zip"), 10);
        launch(home);

        tap("photo.jpg");
        assertEquals(ImageViewerActivity.class.getName(), next().getComponent().getClassName());
        tap("archive.zip");
        Intent archive = next();
        assertEquals(ZipFileListActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("archive.zip", new File(archive.getData().getPath()).getName());

        tap("notes.txt");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(Uri.fromFile(notes), view.getData());

        setPref("show_app_chooser", true);
        tap("notes.txt");
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // From here on, Robolectric throws when no activity resolves an intent. With the chooser
        // off, the list must catch that and show app_not_found.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        setPref("show_app_chooser", false);
        tap("notes.txt");
        assertEquals(activity.getString(StringRes.app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openWithShowsTheChooserForTheFile() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "song.mp3"), 10);
        launch(home);
        select("song.mp3");
        action(Id.menu_open_with);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("audio/mpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void sharesOneFileWithItsTypeAndSeveralAsAMultipleSend() throws Exception {
        File home = tmp.newFolder("home");
        File photo = write(new File(home, "photo.png"), 10);
        // The '#' and '%' in this name must survive URI encoding, because the last assertion
        // compares the decoded URI path with the file path.
        File song = write(new File(home, "song #1 50%.mp3"), 10);
        launch(home);
        select("photo.png");
        action(Id.menu_share);
        Intent one = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals("image/png", one.getType());
        assertEquals(Uri.fromFile(photo), one.getParcelableExtra(Intent.EXTRA_STREAM));

        select("photo.png", song.getName());
        action(Id.menu_share);
        Intent several = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        List<Uri> streams = several.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertTrue(streams.toString(), streams.stream().anyMatch(uri -> song.getPath().equals(uri.getPath())));
    }
}

/*
 * Checks that an image row gets a decoded thumbnail and, with use_cache on, that the thumbnail is
 * written to the SQLite thumbnail table. The image arrives after the list is shown, so the test
 * lays the list out by hand and waits for a BitmapDrawable.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.b3b.file.commander.pro.db.ThumbnailDao;
import com.b3b.file.commander.pro.db.ThumbnailHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * J22: thumbnails in the list, kept in SQLite when the cache is on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest extends JobTestBase {

    @Test
    public void anImageRowShowsItsThumbnailAndTheCacheStoresIt() throws Exception {
        File home = tmp.newFolder("home");
        File photo = ImageViewerTest.image(new File(home, "photo.png"));
        setPref("use_cache", true);
        // Nothing is cached before launch, so the final check proves that this run stored the
        // thumbnail.
        assertNull(ThumbnailDao.getInstance().getThumbnail(ThumbnailHelper.getInstance().getReadableDatabase(), photo));
        launch(home);
        AbsListView list = currentView();
        // Raw 480 and 800 act as unspecified-mode measure specs. Without a layout pass, the list
        // has no child views.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        ImageView thumbnail = (ImageView) list.getChildAt(0).findViewById(Id.thumbnail_image);
        await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        // The first pixel must carry the ImageViewerTest colour, so a placeholder icon would fail
        // here.
        assertEquals(ImageViewerTest.COLOUR, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        assertNotNull(ThumbnailDao.getInstance().getThumbnail(ThumbnailHelper.getInstance().getReadableDatabase(), photo));
    }
}

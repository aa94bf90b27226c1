/*
 * Opens an image from the file list and drives the image viewer: paging, double-tap zoom,
 * single-tap toggling of the action bar and file info, sharing and deleting. The tap on the list
 * only records a start intent, so the test builds ImageViewerActivity from that intent. Native
 * graphics mode makes the PNGs decode into real pixels. Touches are sent as MotionEvents, and
 * `run` moves the main looper's clock forward so gesture timeouts and animations can finish.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.b3b.file.commander.pro.ui.view.image.PhotoAttacher;
import com.b3b.file.commander.pro.ui.view.image.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * J20: the image viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest extends JobTestBase {

    /**
     * The alpha byte is 0xFF, so the value matches the pixel read back from an opaque bitmap.
     */
    static final int COLOUR = 0xFF3366CC;

    /** A 40x20 png filled with COLOUR. */
    static File image(File file) throws Exception {
        BufferedImage picture = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setRGB(x, y, COLOUR);
            }
        }
        // ImageIO writes a real PNG that the viewer decodes.
        ImageIO.write(picture, "png", file);
        return file;
    }

    private static void touch(View view, int action, long downTime, float x, float y) {
        // Both events of a tap share the down time, so the view treats them as one gesture; the
        // event time is the current clock.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to its pool once it has been delivered.
        event.recycle();
    }

    private static void tapAt(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        touch(view, MotionEvent.ACTION_UP, down, x, y);
    }

    private static float scale(PhotoView view) throws Exception {
        // Reads the private `attacher` field by reflection to get the current zoom scale.
        Field field = PhotoView.class.getDeclaredField("attacher");
        field.setAccessible(true);
        return ((PhotoAttacher) field.get(view)).getScale();
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void swipesTheFolderImagesZoomsTogglesInfoSharesAndDeletes() throws Exception {
        File home = tmp.newFolder("home");
        image(new File(home, "a.png"));
        File opened = image(new File(home, "b.png"));
        // The text file is not an image, so the viewer pages through only a.png and b.png.
        write(new File(home, "notes.txt"), 1);
        launch(home);
        tap("b.png");
        // Robolectric records the start request instead of running it; the viewer is built from
        // that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ImageViewerActivity> viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup();
        ImageViewerActivity images = viewer.get();
        ViewPager pager = (ViewPager) images.findViewById(Id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The opened file is chosen in the pager: b.png sorts after a.png, so it is index 1.
        assertEquals(1, pager.getCurrentItem());

        // Each page is tagged with its File, which finds the page for the opened image.
        PhotoView photo = (PhotoView) pager.findViewWithTag(opened).findViewById(Id.image);
        // The image loads asynchronously, so this polls until a drawable is set.
        await(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // (20, 10) is the centre of the 40x20 image.
        assertEquals(COLOUR, shown.getPixel(20, 10));
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        tapAt(photo, x, y);
        run(50);
        // Two taps 50 ms apart form a double tap, and the next second lets the zoom animation
        // finish at 2x.
        tapAt(photo, x, y);
        run(1000);
        assertEquals(2f, scale(photo), 0.01f);
        tapAt(photo, x, y);
        run(50);
        tapAt(photo, x, y);
        run(1000);
        // A second double tap zooms back to 1x.
        assertEquals(1f, scale(photo), 0.01f);

        assertTrue(images.getActionBar().isShowing());
        // A lone tap, with a second before the next, is a single tap and hides the action bar.
        tapAt(photo, x, y);
        run(1000);
        assertFalse(images.getActionBar().isShowing());
        // The next single tap leaves the file info visible, headed by the file name.
        tapAt(photo, x, y);
        run(1000);
        TextView info = (TextView) images.findViewById(Id.file_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().startsWith("b.png"));

        shadowOf(images).clickMenuItem(Id.menu_share);
        // Sharing goes through a chooser; its EXTRA_INTENT carries the actual share intent.
        Intent share = shadowOf(images).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());

        shadowOf(images).clickMenuItem(Id.menu_delete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting removes the file on disk and its page from the pager.
        await(() -> !opened.exists() && pager.getAdapter().getCount() == 1);
        // a.png is still there, so the viewer stays open.
        assertFalse(images.isFinishing());
    }
}

/*
 * Runs the app once under Robolectric rather than testing it. It opens FileListActivity on an
 * optional home folder, prints each listed row's name, size and date to standard output, and saves
 * a PNG of the window. The media provider stub is registered before the activity is built. The
 * home path is also written, and AppSettings reloaded, before that point, so the activity reads
 * the chosen folder.
 */
package com.b3b.file.commander.pro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.stubs.MediaProviderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric plays the host. The launcher activity opens on the folder given with
 * -Dhome, prints the rows it lists and writes a picture of the screen.
 *
 *   mvn -q test -Dtest=StartApp -Dhome=/some/folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        String home = System.getProperty("home");
        // Without -Dhome, the stored or default home path stays in use.
        if (!TextUtils.isEmpty(home)) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("home_path", new File(home).getAbsolutePath()).commit();
            AppSettings.getInstance().load();
        }
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        // Idling the main looper lets posted listing work finish before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        // View mode 1 shows the grid and any other mode shows the list, so rows are read from
        // whichever view is on screen.
        AbsListView list = (AbsListView) activity.findViewById(
                AppSettings.getInstance().getViewMode() == 1 ? Id.file_grid : Id.file_list);
        System.out.println("Folder: " + AppSettings.getInstance().getHomePath());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row, Id.file_name_text) + "\t" + text(row, Id.file_size_text) + "\t"
                    + text(row, Id.file_date_text));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The folder comes from the screenshots system property and is created if absent.
        File png = new File(System.getProperty("screenshots"), "start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // A row without that view prints an empty column rather than failing.
        return view == null ? "" : view.getText().toString();
    }
}

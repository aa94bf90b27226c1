/*
 * Checks the list and grid switch, the sort dialog, and the refresh and home menu items against a
 * launched file list. Each step acts through the menu and reads back the row names. Persistence is
 * checked by rebuilding the settings singletons from storage.
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.service.sort.SortSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * J3 list and grid, J4 sort, J7 refresh and home.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewAndSortTest extends JobTestBase {

    @Test
    public void theViewModeSwitchesAndStaysAfterARestart() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "a.txt"), 1);
        launch(home);
        menu(Id.menu_view_mode);
        assertEquals(View.VISIBLE, activity.findViewById(Id.file_grid).getVisibility());
        assertEquals(Arrays.asList("a.txt"), rows());

        // Destroying the activity and reinitialising AppSettings makes the view mode come from
        // stored preferences rather than memory.
        controller.pause().stop().destroy();
        AppSettings.getInstance().init(activity.getApplication());
        launch(home);
        assertEquals(1, AppSettings.getInstance().getViewMode());
        assertEquals(View.VISIBLE, activity.findViewById(Id.file_grid).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Id.file_list).getVisibility());
    }

    @Test
    public void sortsByTheChosenItemAndDirectionWithFoldersFirst() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "file10.txt"), 300);
        write(new File(home, "file9.txt"), 100);
        write(new File(home, "b.dat"), 200);
        new File(home, "zdir").mkdir();
        new File(home, "adir").mkdir();
        launch(home);
        // The default order puts folders first and compares numbers by value, so file9 comes
        // before file10.
        assertEquals(Arrays.asList("adir", "zdir", "b.dat", "file9.txt", "file10.txt"), rows());

        menu(Id.menu_sort);
        Dialog sort = dialog();
        sort.findViewById(Id.sort_size_button).performClick();
        idle();
        // Sorted by size, the files run 300, 200, 100 bytes, largest first, while the folders stay
        // ahead.
        assertEquals(Arrays.asList("adir", "zdir", "file10.txt", "b.dat", "file9.txt"), rows());

        menu(Id.menu_sort);
        sort = dialog();
        sort.findViewById(Id.direction_name_button).performClick();
        sort.findViewById(Id.sort_name_button).performClick();
        idle();
        // Flipping the name direction reverses both the folder order and the file order.
        assertEquals(Arrays.asList("zdir", "adir", "file10.txt", "file9.txt", "b.dat"), rows());

        menu(Id.menu_sort);
        dialog().findViewById(Id.sort_type_button).performClick();
        idle();
        // Sorted by type, .dat goes before .txt, and the two .txt files keep file9 before file10.
        assertEquals(Arrays.asList("adir", "zdir", "b.dat", "file9.txt", "file10.txt"), rows());

        // Reinitialising from storage shows that the choices made above were saved, not just held
        // in memory.
        SortSettings.getInstance().init(activity.getApplication());
        assertEquals(40, SortSettings.getInstance().getSortItem());
        assertEquals(-1, SortSettings.getInstance().getDirections().get(10));
    }

    @Test
    public void refreshRelistsAndHomeOpensTheHomeFolder() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "sub").mkdir();
        launch(home);
        tap("sub");
        // The new file is written outside the app, so only the refresh can make it appear.
        assertTrue(rows().isEmpty());
        write(new File(home, "sub/new.txt"), 1);
        menu(Id.menu_refresh);
        assertEquals(Arrays.asList("new.txt"), rows());

        setPref("show_home_button", true);
        // show_home_button is turned on first, and home goes back from sub to the home folder.
        menu(Id.menu_home);
        assertEquals(Arrays.asList("sub"), rows());
    }
}

/*
 * Robolectric tests for copy, cut, paste and delete, driven through selection-mode actions and the
 * activity menu, with results checked on disk. Copy or cut marks the selected rows; the user then
 * moves to a target folder and pastes. The job runs in a fragment tagged "CopyTaskFragmentEx", and
 * its prompts appear as fragments whose tags add a suffix to that tag. Each test polls with
 * `await` until a prompt appears or the task fragment is gone, answers the prompt, and then checks
 * file lengths and existence. Deleting follows the same pattern with a "DeleteTaskFragment".
 */
package com.b3b.file.commander.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.b3b.file.commander.pro.ui.dialog.fileop.CopyDuplicateDialog;
import com.b3b.file.commander.pro.ui.dialog.fileop.IoFailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * J9 copy, cut and paste, J10 delete.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest extends JobTestBase {

    private void paste() {
        // Pasting is an activity menu item, used after copy or cut and after moving to the target
        // folder.
        menu(Id.menu_start_copy);
    }

    private void awaitCopyDone() {
        // A copy or move is finished once its task fragment has been removed.
        await(() -> fragment(activity, "CopyTaskFragmentEx") == null);
    }

    @Test
    public void copiesAFolderTreeAndMovesAFile() throws Exception {
        File home = tmp.newFolder("home");
        // The 5000-byte length, two folders deep, shows that the whole tree arrived with its
        // content.
        write(new File(home, "tree/a/b.txt"), 5000);
        write(new File(home, "move.txt"), 7);
        new File(home, "target").mkdir();
        launch(home);

        select("tree");
        action(Id.menu_copy);
        // Moving into target leaves the copy marks in place for the paste.
        tap("target");
        paste();
        awaitCopyDone();
        assertEquals(5000, new File(home, "target/tree/a/b.txt").length());
        assertTrue(new File(home, "tree/a/b.txt").exists());
        // The target folder's listing now shows only the copied tree.
        assertEquals(Arrays.asList("tree"), rows());

        // Back returns from target to home, where move.txt is listed.
        activity.onBackPressed();
        idle();
        select("move.txt");
        action(Id.menu_cut);
        tap("target");
        paste();
        awaitCopyDone();
        assertTrue(new File(home, "target/move.txt").exists());
        // Cut removes the source once the file arrives.
        assertFalse(new File(home, "move.txt").exists());
    }

    @Test
    public void aClashAsksAndTheAnswerTakesEffect() throws Exception {
        File home = tmp.newFolder("home");
        // Sources are 1, 2 and 3 bytes and the existing targets are 10, 20 and 30 bytes, so a
        // file's final length shows which version won.
        write(new File(home, "src/one.txt"), 1);
        write(new File(home, "src/two.txt"), 2);
        write(new File(home, "src/three.txt"), 3);
        write(new File(home, "dst/one.txt"), 10);
        write(new File(home, "dst/two.txt"), 20);
        write(new File(home, "dst/three.txt"), 30);
        launch(home);
        tap("src");
        select("one.txt", "two.txt", "three.txt");
        action(Id.menu_copy);
        // Back leaves src for home so that dst can be entered.
        activity.onBackPressed();
        idle();
        tap("dst");
        paste();

        // the prompts come in the order of the rows copied: skip, replace, then cancel the rest
        await(() -> fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment") != null);
        CopyDuplicateDialog prompt = fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment");
        // The prompt's "src" argument is the File being copied; its name is recorded because the
        // test does not assume which file comes first.
        String first = ((java.io.File) prompt.getArguments().getSerializable("src")).getName();
        View srcInfo = prompt.getDialog().findViewById(Id.src_file_info);
        assertEquals(first, text(srcInfo, Id.name_text));
        // The test files are only a few bytes, so their size is shown in Bytes.
        assertTrue(text(srcInfo, Id.size_text).endsWith("Bytes"));
        assertTrue(((ImageView) srcInfo.findViewById(Id.icon_image)).getDrawable() != null);
        // Skip keeps the existing target; the task then asks about the next clash.
        prompt.getDialog().findViewById(Id.skip_button).performClick();
        await(() -> fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment") != null);
        prompt = fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment");
        String second = ((java.io.File) prompt.getArguments().getSerializable("src")).getName();
        prompt.getDialog().findViewById(Id.replace_button).performClick();
        await(() -> fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment") != null);
        prompt = fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment");
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitCopyDone();

        File dst = new File(home, "dst");
        // The skipped file keeps its old target length, which is 10 times its source size: one.txt
        // → 10, two.txt → 20, three.txt → 30.
        assertEquals(10 * (first.equals("one.txt") ? 1 : first.equals("two.txt") ? 2 : 3),
                new File(dst, first).length());
        // The replaced file now has its source length.
        assertEquals(new File(home, "src/" + second).length(), new File(dst, second).length());
    }

    @Test
    public void replaceForAllReplacesEveryClash() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "src/one.txt"), 1);
        write(new File(home, "src/two.txt"), 2);
        write(new File(home, "dst/one.txt"), 10);
        write(new File(home, "dst/two.txt"), 20);
        launch(home);
        select("src");
        action(Id.menu_copy);
        tap("dst");
        // The clashes are made after the folder is marked for copy, inside dst/src where the copy
        // will land.
        write(new File(home, "dst/src/one.txt"), 10);
        write(new File(home, "dst/src/two.txt"), 20);
        paste();
        await(() -> fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment") != null);
        CopyDuplicateDialog prompt = fragment(activity, "CopyTaskFragmentExCopyDuplicateDialogFragment");
        ((CheckBox) prompt.getDialog().findViewById(Id.remember_checkbox)).setChecked(true);
        prompt.getDialog().findViewById(Id.replace_button).performClick();
        awaitCopyDone();
        // Both targets now hold the source lengths (1 and 2), not 10 and 20.
        assertEquals(1, new File(home, "dst/src/one.txt").length());
        assertEquals(2, new File(home, "dst/src/two.txt").length());
    }

    @Test
    public void aFolderIntoItselfOrItsOwnFolderFails() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "box/inner").mkdirs();
        launch(home);
        select("box");
        action(Id.menu_copy);
        // The target is the copied folder itself, which should fail with the sub-folder message.
        tap("box");
        paste();
        await(() -> fragment(activity, "CopyTaskFragmentExIOFailDialogFragment") != null);
        IoFailDialog fail = fragment(activity, "CopyTaskFragmentExIOFailDialogFragment");
        assertEquals(activity.getString(StringRes.msg_fail_sub_folder), text(fail.getDialog().getWindow().getDecorView(), Id.message_text));
        ((AlertDialog) fail.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        awaitCopyDone();
        // Nothing was copied into the folder itself.
        assertFalse(new File(home, "box/box").exists());

        // Back returns to home, the parent of box.
        activity.onBackPressed();
        idle();
        select("box");
        action(Id.menu_cut);
        // Pasting without moving targets home, the folder box is already in, which should fail
        // with the same-folder message.
        paste();
        await(() -> fragment(activity, "CopyTaskFragmentExIOFailDialogFragment") != null);
        fail = fragment(activity, "CopyTaskFragmentExIOFailDialogFragment");
        assertEquals(activity.getString(StringRes.msg_fail_same_folder), text(fail.getDialog().getWindow().getDecorView(), Id.message_text));
        ((AlertDialog) fail.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitCopyDone();
        // The failed move left the folder and its content in place.
        assertTrue(new File(home, "box/inner").isDirectory());
    }

    @Test
    public void deleteAsksThenRemovesTheItems() throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "tree/a/b.txt"), 10);
        write(new File(home, "keep.txt"), 1);
        write(new File(home, "drop.txt"), 1);
        launch(home);
        select("tree", "drop.txt");
        action(Id.menu_delete);
        AlertDialog confirm = (AlertDialog) dialog();
        // Declining the confirmation deletes nothing.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(new File(home, "drop.txt").exists());

        // The rows are selected again before the second try.
        select("tree", "drop.txt");
        action(Id.menu_delete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion has finished once its task fragment is gone.
        await(() -> fragment(activity, "DeleteTaskFragment") == null);
        assertFalse(new File(home, "tree").exists());
        assertFalse(new File(home, "drop.txt").exists());
        // Whole folders are removed, including their contents.
        assertEquals(Arrays.asList("keep.txt"), rows());
    }
}

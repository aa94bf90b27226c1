/*
 * Calls DeleteTask and FileSearcher directly, without the UI, to check the rules the delete and
 * search jobs depend on. A delete runs on a CompletableFuture thread because, after reporting a
 * failure, it waits until the test calls resume or cancel. The test blocks on the failure queue
 * and on the future with ten-second timeouts, so a hang fails instead of stalling. The search test
 * checks name and type matching, the recursive flag, and cancel from inside the callback.
 */
package com.b3b.file.commander.pro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.b3b.file.commander.pro.model.Category;
import com.b3b.file.commander.pro.model.FileOperation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The rules the delete and search jobs rest on, through the classes as their tasks call them.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFileThatCannotGoIsReportedAndTheRunGoesOnOrStops() throws Exception {
        File tree = tmp.newFolder("tree");
        new File(tree, "a/b").mkdirs();
        // /proc/version cannot be deleted on Linux, so it gives a failure on every run.
        File procFile = new File("/proc/version");
        LinkedBlockingQueue<FileOperation> failures = new LinkedBlockingQueue<>();
        List<Integer> progress = new ArrayList<>();
        DeleteTask task = new DeleteTask();
        task.setListener(new DeleteListener() {
            public void onProgress(int percent) {
                progress.add(percent);
            }

            public void onFailure(FileOperation event) {
                failures.add(event);
            }
        });
        CompletableFuture<Boolean> run = CompletableFuture.supplyAsync(
                () -> task.delete(Arrays.asList(procFile.getPath(), tree.getPath())));
        FileOperation failure = failures.poll(10, TimeUnit.SECONDS);
        assertEquals(procFile, failure.getSource());
        assertEquals(100, failure.getOperationType());
        task.resume();
        assertTrue(run.get(10, TimeUnit.SECONDS));
        assertFalse(tree.exists());
        // Two top-level paths give one progress step each: 1 of 2 is 50 and 2 of 2 is 100. The
        // step for the undeleted file still counts.
        assertEquals(Arrays.asList(50, 100), progress);

        DeleteTask cancelled = new DeleteTask();
        File kept = tmp.newFolder("kept");
        cancelled.setListener(new DeleteListener() {
            public void onProgress(int percent) {
            }

            public void onFailure(FileOperation event) {
                failures.add(event);
            }
        });
        run = CompletableFuture.supplyAsync(() -> cancelled.delete(Arrays.asList(procFile.getPath(), kept.getPath())));
        // The first poll emptied the queue, so this waits for the new task's failure before
        // cancelling.
        failures.poll(10, TimeUnit.SECONDS);
        cancelled.cancel();
        assertFalse(run.get(10, TimeUnit.SECONDS));
        // Cancel ends the run with false and leaves the path after the failed one in place.
        assertTrue(kept.exists());
    }

    @Test
    public void searchMatchesNameAndTypeInsideSubfoldersOnlyWhenAsked() throws Exception {
        File root = tmp.newFolder("root");
        new File(root, "Holiday.jpg").createNewFile();
        new File(root, "holiday.txt").createNewFile();
        new File(root, "trip").mkdir();
        new File(root, "trip/holiday2.jpg").createNewFile();
        Category images = new Category();
        images.setName("HOLIDAY");
        images.setType(Category.IMAGE);

        List<String> found = new ArrayList<>();
        new FileSearcher().search(root, images, file -> found.add(file.getName()), false);
        // HOLIDAY matches Holiday.jpg regardless of case, holiday.txt fails the image type, and
        // trip/ is skipped without the recursive flag.
        assertEquals(Arrays.asList("Holiday.jpg"), found);

        found.clear();
        new FileSearcher().search(root, images, file -> found.add(file.getName()), true);
        found.sort(null);
        assertEquals(Arrays.asList("Holiday.jpg", "holiday2.jpg"), found);

        FileSearcher searcher = new FileSearcher();
        found.clear();
        Category all = new Category();
        all.setName("");
        searcher.search(root, all, file -> {
            found.add(file.getName());
            // Cancelling from inside the callback stops the walk after the first match, whichever
            // file that is.
            searcher.cancel();
        }, true);
        assertEquals(1, found.size());
    }
}

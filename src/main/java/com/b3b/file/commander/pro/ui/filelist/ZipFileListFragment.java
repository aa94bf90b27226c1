/*
 * Browses the contents of a zip archive given in the "directory" argument, reusing the file
 * browser with thumbnails off. Parsing runs in a ZipAnalysisTaskFragment found by tag, which
 * reports back through onZipAnalyzed; extraction runs in an ExtractTaskFragment whose onDone hands
 * the archive to the ZipFileListener. The encoding starts from the app settings, can be changed
 * through a list dialog, and is adopted only when an analysis finishes uncancelled. onCreate must
 * run first, since it loads the argument, the encoding arrays and the analysis task.
 */
package com.b3b.file.commander.pro.ui.filelist;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.b3b.file.commander.pro.ArrayRes;
import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.MenuRes;
import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.model.FileItem;
import com.b3b.file.commander.pro.model.ViewSettings;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.task.BooleanCallback;
import com.b3b.file.commander.pro.task.ExtractTaskFragment;
import com.b3b.file.commander.pro.task.ZipAnalysisCallback;
import com.b3b.file.commander.pro.task.ZipAnalysisTaskFragment;
import com.b3b.file.commander.pro.ui.dialog.ConfirmDialogBuilder;
import com.b3b.file.commander.pro.ui.dialog.DialogResultListener;

import java.io.File;

public class ZipFileListFragment extends FileBrowserFragment implements BooleanCallback,
        ZipAnalysisCallback, DialogResultListener {

    /**
     * Holds the archive file itself, despite the name; it stays null when no arguments were given.
     */
    private File directory = null;

    /**
     * Set in onAttach to the activity or to noOpListener, so it is never null once attached.
     */
    private ZipFileListener listener;

    private String currentEncoding;

    /**
     * encodingValues and encodingEntries are parallel: one dialog index picks the label from
     * entries and the value for analysis from values.
     */
    private String[] encodingValues;

    private String[] encodingEntries;

    //default controller
    ZipFileListener noOpListener = new NoOpZipFileListener(this);

    /**
     * Does nothing when no task fragment is found under the tag, as can happen before the
     * committed add from addAnalysisTask has run.
     */
    private void analyzeZip(String encoding) {
        ZipAnalysisTaskFragment task = (ZipAnalysisTaskFragment) getFragmentManager()
                .findFragmentByTag("ZipAnalysisTaskFragment");
        if (task != null) {
            task.startAnalysis(directory, encoding);
        }
    }

    private void addAnalysisTask() {
        FragmentManager fm = getFragmentManager();
        ZipAnalysisTaskFragment taskFragment = (ZipAnalysisTaskFragment) fm
                .findFragmentByTag("ZipAnalysisTaskFragment");
        // An existing task fragment found by tag is reused, so a recreated fragment does not add a
        // second one.
        if (taskFragment == null) {
            taskFragment = new ZipAnalysisTaskFragment();
            taskFragment.setTargetFragment(this, 0);
            fm.beginTransaction()
                    .add(taskFragment, "ZipAnalysisTaskFragment")
                    .commit();
        }
    }

    private void showEncodingDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder.setTitle(getString(StringRes.zip_encoding));
        builder.setNegativeButton(getString(StringRes.cancel));
        builder.setItems(encodingEntries, findEncodingIndex());
        builder.setTarget(this, 0);
        builder.build()
                .show(getFragmentManager(), "encoding");
    }

    /**
     * Returns the position of currentEncoding in encodingValues, passed to the dialog as the
     * chosen item, or -1 when no value matches.
     */
    private int findEncodingIndex() {
        for (int i = 0; i < encodingValues.length; i++) {
            if (encodingValues[i].equals(currentEncoding)) {
                return i;
            }
        }
        return -1;
    }

    private void extractAll() {
        if (directory != null) {
            FragmentManager fm = getFragmentManager();
            ExtractTaskFragment taskFragment = (ExtractTaskFragment) fm
                    .findFragmentByTag("ExtractTaskFragment");
            if (taskFragment == null) {
                taskFragment = new ExtractTaskFragment();
                taskFragment.setTargetFragment(this, 0);
                fm.beginTransaction()
                        .add(taskFragment, "ExtractTaskFragment")
                        .commit();
                //Wait for the task to be created...
                fm.executePendingTransactions();
            }
            // Pending transactions were executed so a newly added task fragment is attached before
            // begin; extraction uses the encoding of the last finished analysis.
            taskFragment.begin(directory, currentEncoding);
        }
    }

    @Override
    public void onZipAnalyzed(FileItem root, String encoding, boolean cancelled) {
        if (!cancelled) {
            currentEncoding = encoding;
            // A cancelled analysis changes nothing; otherwise the browser is reset whether or not
            // a root came back, and a null root only shows the load-failure toast.
            reset();
            if (root != null) {
                navigateTo(root, true);
                refresh(true);
            } else {
                Toast.makeText(getActivity(), StringRes.fail_load, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onResult(String tag, Bundle bundle) {
    }

    @Override
    public void onDialogChoice(String tag, Bundle bundle, int which,
                               boolean cbState) {
        // Negative values come from dialog buttons such as cancel, not list items; choosing item 2
        // reanalyzes with encodingValues[2].
        if (which < 0) {
            return;
        }
        if (tag.equals("encoding")) {
            analyzeZip(encodingValues[which]);
        }
    }

    @Override
    protected ViewSettings loadViewOptions() {
        ViewSettings options = super.loadViewOptions();
        // Thumbnails are always off here, whatever the saved view settings say.
        options.setShowThumbnail(false);
        return options;
    }

    @Override
    public void onDone(boolean success) {
        // Called by the extract task; the archive file goes to the listener whatever the value of
        // success.
        listener.onZipFileSelected(directory);
    }

    /**
     * Runs the analysis again with currentEncoding, which is the settings value after onCreate or
     * the last adopted one.
     */
    @Override
    protected void restoreArguments() {
        // Re-run the analysis with the current encoding
        analyzeZip(currentEncoding);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // use the default controller if the expected one is not implemented
        if (activity instanceof ZipFileListener) {
            listener = (ZipFileListener) activity;
        } else {
            listener = noOpListener;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // restore arguments
        Bundle args = getArguments();
        if (args != null) {
            directory = (File) args.getSerializable("directory");
        }
        // Starts from the saved default; a dialog choice replaces it only once its analysis
        // completes.
        currentEncoding = AppSettings.getInstance()
                .getZipEncoding();
        encodingEntries = getResources().getStringArray(ArrayRes.encoding_entries);
        encodingValues = getResources().getStringArray(ArrayRes.encoding_values);

        addAnalysisTask();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuRes.fragment_zip_file_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == Id.menu_extract_all) {
            extractAll();
        } else if (itemId == Id.menu_encoding) {
            showEncodingDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hidden while browsing an archive; each item must be present in the inflated menu, since
        // findItem returns null otherwise.
        menu.findItem(Id.menu_home)
                .setVisible(false);
        menu.findItem(Id.menu_new)
                .setVisible(false);
        menu.findItem(Id.menu_refresh)
                .setVisible(false);
        menu.findItem(Id.menu_media_scan)
                .setVisible(false);
    }
}

/*
 * Shows a folder path as a row of buttons inside a horizontal scroller and turns a tap on one into
 * a navigation request. init must be called before set, because set inflates the buttons with the
 * stored inflater and onClick reports to the stored listener. set rebuilds every button from the
 * folder's parent chain, then posts a ScrollToEndRunnable so the deepest folder ends up in view.
 */
package com.b3b.file.commander.pro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.model.FileSelection;
import com.b3b.file.commander.pro.ui.filelist.NavigationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The breadcrumb: one button for each folder from the root down to the folder shown. A tap on a
 * button opens that folder.
 */
public class BreadListView extends HorizontalScrollView implements View.OnClickListener {

    private final LinearLayout buttons;
    private LayoutInflater inflater;
    private NavigationListener listener;

    public BreadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView takes a single child, so all buttons go into this one
        // LinearLayout.
        buttons = new LinearLayout(context);
        addView(buttons);
    }

    public void init(LayoutInflater inflater, NavigationListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void set(File folder) {
        List<File> folders = new ArrayList<>();
        for (File f = folder; f != null; f = f.getParentFile()) {
            // Inserting at index 0 reverses the upward walk, so /a/b yields [/, /a, /a/b].
            folders.add(0, f);
        }
        // Buttons from the previous folder are dropped before the new chain is added.
        buttons.removeAllViews();
        for (File f : folders) {
            Button button = (Button) inflater.inflate(Layout.view_bread_button, buttons, false);
            // The root has no parent and is labelled with the separator; every other button shows
            // its last path part.
            button.setText(f.getParentFile() == null ? File.separator : f.getName());
            // The tag carries the File, so one onClick can serve every button.
            button.setTag(f);
            button.setOnClickListener(this);
            buttons.addView(button);
        }
        // Posted rather than run now, so the scroll happens after the new buttons are measured.
        post(new ScrollToEndRunnable(this));
    }

    @Override
    public void onClick(View view) {
        listener.onNavigate(new FileSelection((File) view.getTag(), null));
    }
}

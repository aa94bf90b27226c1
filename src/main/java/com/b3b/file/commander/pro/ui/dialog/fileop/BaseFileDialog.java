/*
 * Base dialog fragment for file-operation prompts. It resolves a FileActionListener and loads file
 * thumbnails through a ThumbnailLoader. Subclasses call loadIcon while building their dialog and
 * override updateIcon. onThumbnailReady wraps each finished bitmap in an IconUpdateTask and posts
 * it through the handler, which then calls updateIcon.
 */
package com.b3b.file.commander.pro.ui.dialog.fileop;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;

import com.b3b.file.commander.pro.Dimen;
import com.b3b.file.commander.pro.service.AppSettings;
import com.b3b.file.commander.pro.service.ThumbnailLoader;
import com.b3b.file.commander.pro.service.ThumbnailListener;

public class BaseFileDialog extends DialogFragment implements ThumbnailListener {

    protected FileActionListener listener;
    private ThumbnailLoader iconLoader;
    protected CheckBox checkBox;

    /**
     * Created on the thread that constructs the fragment, so posted icon updates run there instead
     * of on whatever thread delivers the thumbnail.
     */
    private final Handler handler = new Handler();


    @Override
    public void onThumbnailReady(Bitmap icon, String path) {
        // Null bitmaps are dropped, and so is any thumbnail arriving after the fragment is
        // detached.
        if (!this.isDetached() && (icon != null)) {
            handler.post(new IconUpdateTask(this, path, icon));
        }
    }

    protected void updateIcon(String path, Bitmap icon) {}

    @Override
    public boolean shouldLoad(String path) {
        return true;
    }

    protected void loadIcon(String path) {
        // With thumbnails turned off in settings, nothing is queued and updateIcon is never
        // reached.
        if (AppSettings.getInstance().isShowThumbnail()) {
            iconLoader.enqueue(path);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // action 2 is the same code the dialogs send for their cancel button
        listener.onFileAction(0, 2, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getTargetFragment() != null && getTargetFragment() instanceof FileActionListener) {
            listener = (FileActionListener) getTargetFragment();
        } else if (getActivity() instanceof FileActionListener) {
            listener = (FileActionListener) getActivity();
        } else {
            listener = new NoOpFileActionListener(this);
        }

        // Thumbnails are square, sized to the file icon dimension. iconLoader exists only after
        // this point, so loadIcon must not run before onCreate.
        int iconSize = getActivity().getResources().getDimensionPixelSize(Dimen.file_icon);
        iconLoader = new ThumbnailLoader(getActivity().getApplicationContext(), iconSize, iconSize, this);

    }

}

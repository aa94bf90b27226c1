/*
 * A LinearLayout that inflates view_file into itself, keeps its four child views, and fills them
 * from a File in setFile. It picks the icon through FileUtils' type lookup and formats the size
 * and date for the user's locale. setIconImage can then replace the icon with a bitmap, and the
 * next setFile call restores the type icon.
 */
package com.b3b.file.commander.pro.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.util.FileUtils;

import java.io.File;
import java.util.Date;

/**
 * Shows a file's type icon, name, size and modified time, as the file prompts need.
 */
public class FileInfoView extends LinearLayout {

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView sizeView;
    private final TextView dateView;

    public FileInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(Layout.view_file, this, true);
        iconView = (ImageView) findViewById(Id.icon_image);
        nameView = (TextView) findViewById(Id.name_text);
        sizeView = (TextView) findViewById(Id.size_text);
        dateView = (TextView) findViewById(Id.date_text);
    }

    public void setFile(File file) {
        iconView.setImageResource(FileUtils.getIconForType(FileUtils.getFileType(file)));
        nameView.setText(file.getName());
        // Folders show an empty size; only files get a localized length.
        sizeView.setText(file.isDirectory() ? "" : FileUtils.formatSizeLocalized(file.length(), getContext()));
        // File.lastModified() gives 0 when the time cannot be read, so such a file shows the epoch
        // date.
        Date date = new Date(file.lastModified());
        // The date and time formats follow the device's settings and are joined by two spaces.
        dateView.setText(android.text.format.DateFormat.getDateFormat(getContext()).format(date) + "  "
                + android.text.format.DateFormat.getTimeFormat(getContext()).format(date));
    }

    /**
     * Shows a thumbnail in place of the type icon.
     */
    public void setIconImage(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }
}

package com.b3b.file.commander.pro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.b3b.file.commander.pro.FileListActivity;

import java.io.File;

public class ShortcutUtils {

  /**
   * Directories reopen in FileListActivity, clearing activities above it; files open with their
   * MIME type.
   */
  private static Intent createOpenIntent(Context context, File target) {

    Intent intent = new Intent(Intent.ACTION_VIEW);

    if (target.isDirectory()) {
      intent.setClassName(context, FileListActivity.class.getName());
      intent.setData(Uri.fromFile(target));
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    } else {
      String mime = FileUtils.getMimeType(target);

      // Without a known MIME type, any app may open it and the user picks one. The intent is not
      // wrapped in a chooser: a launcher keeps a shortcut's intent as a URI, which drops the
      // wrapped one.
      if (TextUtils.isEmpty(mime)) {
        intent.setDataAndType(Uri.fromFile(target), "*/*");
      }

      else
        intent.setDataAndType(Uri.fromFile(target), mime);
    }

    return intent;
  }

  /**
   * Only builds the launcher install intent; nothing is sent here. The icon follows the file's
   * type code.
   */
  public static Intent createShortcutIntent(Context context, File file, String name) {

    Intent shortcut = new Intent();

    Intent launchIntent = createOpenIntent(context, file);
    int fileType = FileUtils.getFileType(file);
    int iconId = FileUtils.getIconForType(fileType);

    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconId));

    shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

    return shortcut;
  }
}

/*
 * Small Activity helpers: they apply the theme chosen in the app settings and hand one or more
 * files to another app through a share chooser.
 */
package com.b3b.file.commander.pro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.b3b.file.commander.pro.StringRes;
import com.b3b.file.commander.pro.Style;
import com.b3b.file.commander.pro.service.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {

  public static int applyTheme(Activity activity) {

    // Setting 1 selects the dark theme and any other value selects the light one; the raw setting
    // value is returned either way.
    int theme = AppSettings.getInstance().getTheme();

    switch (theme) {
      case 1: // dark theme
        activity.setTheme(Style.DarkTheme);
        break;
      default:
        activity.setTheme(Style.LightTheme);
        break;
    }

    return theme;
  }

  public static void shareFile(Activity activity, File file) {

    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
      // The wildcard type stays for folders and for files whose extension maps to no MIME type;
      // other files get their mapped type instead.
      intent.setType("*/*");

      if (!file.isDirectory()) {
        String mime = FileUtils.getMimeType(file);

        if (!TextUtils.isEmpty(mime))
          intent.setType(mime);
      }

      activity.startActivity(Intent.createChooser(intent, null));

    } catch (ActivityNotFoundException ex) {
      // When no app can take the share, a short toast is shown instead of the exception
      // propagating.
      Toast.makeText(activity, StringRes.app_not_found, Toast.LENGTH_SHORT).show();
    }
  }

  public static void shareFiles(Activity activity, List<String> files) {
    
    ArrayList<Uri> fileUris = new ArrayList<>();
    
    try {

      Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      
      // Creating list of URIs
      for (int i = 0; i < files.size(); i++) {
    	  fileUris.add(Uri.fromFile(new File(files.get(i))));
      }

      intent.putExtra(Intent.EXTRA_STREAM, fileUris);
      // All files are sent under the wildcard type, whatever their extensions.
      intent.setType("*/*");

      activity.startActivity(Intent.createChooser(intent, null));

    } catch (ActivityNotFoundException ex) {
      Toast.makeText(activity, StringRes.app_not_found, Toast.LENGTH_SHORT).show();
    }
  }
}

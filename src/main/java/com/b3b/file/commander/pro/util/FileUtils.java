/*
 * Helpers for file names, sizes and types. getFileType maps a file's extension-derived MIME type
 * to a numeric type code, and getIconForType maps the same codes to drawable resources.
 * getDisplayName uses findUniqueName to pick a free "name (n).ext" form in the file's folder, and
 * getBaseName and getExtension split names at the last dot.
 */
package com.b3b.file.commander.pro.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.b3b.file.commander.pro.DrawableRes;
import com.b3b.file.commander.pro.StringRes;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

public class FileUtils {

  /**
   * Codes not listed, including 0 for unknown, keep the generic file icon.
   */
  public static int getIconForType(int type) {
    int iconId = DrawableRes.file;

    switch (type) {
      case 1: // folder
        iconId = DrawableRes.file_folder;
        break;
      case 10: // text
        iconId = DrawableRes.file_text;
        break;
      case 20: // audio
        iconId = DrawableRes.file_audio;
        break;
      case 30: // picture
        iconId = DrawableRes.file_picture;
        break;
      case 40: // video
        iconId = DrawableRes.file_video;
        break;
      case 50: // pdf
        iconId = DrawableRes.file_pdf;
        break;
      case 60: // zip
        iconId = DrawableRes.file_zip;
        break;
      case 70: // apk
        iconId = DrawableRes.file_apk;
        break;
      case 80: // word
        iconId = DrawableRes.file_doc;
        break;
      case 90: // excel
        iconId = DrawableRes.file_xls;
        break;
      case 100: // powerpoint
        iconId = DrawableRes.file_ppt;
        break;
    }

    return iconId;
  }

  public static String formatSize(long size) {
    if (size == 0) {
      return "0 KB";
    }

    // Sizes of 1024 and up are shown as whole kilobytes with grouping, rounded down: 1536 gives "1
    // KB" and 2,621,440 gives "2,560 KB".
    if (size >= 1024) {
      // Switch to KB
      return String.format(Locale.getDefault(), "%,d KB", size / 1024);
    }

    // Any other non-zero value below 1024 is shown as 1 KB.
    return "1 KB";
  }

  public static String formatSizeLocalized(long size, Context context) {
    
    String bytes = "Bytes";
    if (context != null)
      bytes = context.getString(StringRes.bytes);
    
    // Each step divides by the next power of 1024 and keeps two decimals: 500 gives "500 Bytes",
    // 1536 gives "1.50 KB" and 3,145,728 gives "3.00 MB". Separators follow the default locale.
    if (size < 1024F) {
      return String.format(Locale.getDefault(), "%d %s", size, bytes);
    } else if (size < (1024F * 1024F)) {
      return String.format(Locale.getDefault(), "%.2f KB", (float) size / (float) 1024);
    } else if (size < (1024F * 1024F * 1024F)) {
      return String.format(Locale.getDefault(), "%.2f MB", (float) size / (float) (1024 * 1024));
    }
    
    return String.format(Locale.getDefault(), "%.2f GB", (float) size / (float) (1024 * 1024 * 1024));
  }
  
  public static String formatSizeWithBytes(long size, Context context, String prefix) {
    
    String formatted = formatSizeLocalized(size, context);
    
    // Below 1024 the localized text already shows the byte count. Above that, the exact count is
    // appended: 2048 with prefix " " gives "2.00 KB (2,048 Bytes)".
    if ( size >= 1024 ) {
    	String bytes = "Bytes";
	    if (context != null)
	      bytes = context.getString(StringRes.bytes);
	    
	    formatted = String.format(Locale.getDefault(), "%s%s(%,3d %s)", formatted, prefix, size, bytes);
    }

    return formatted;
  }

  public static String getMimeType(File file) {
    String extension = getExtension(file);
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
  }

  private static String findUniqueName(File parentFolder, String name, String extension) {
    if (parentFolder != null) {
      // A folder that can't be listed gives null, read as no names taken.
      String[] listed = parentFolder.list();
      // The taken names are read once into a set, so each candidate is checked without touching
      // the disk.
      HashSet<String> names = new HashSet<>(Arrays.asList(listed != null ? listed : new String[0]));
      String uniqueName;
      int count = 2;

      do {
        // Counting starts at 2: for "report" and "txt" the candidates run "report (2).txt",
        // "report (3).txt" and so on.
        uniqueName = String.format(Locale.getDefault(), "%s (%d)", name, count++);

        if (!TextUtils.isEmpty(extension))
          uniqueName += "." + extension;

      } while (names.contains(uniqueName));

      File file = new File(parentFolder, uniqueName);

      // A name missing from the listing but present on disk starts the search over with a fresh
      // listing.
      return file.exists() ? findUniqueName(parentFolder, name, extension) : file.getName();
    }
    return null;
  }

  public static boolean moveFile(File source, File dest) {

    boolean success = false;

    if (!dest.exists()) { // target doesn't exist, easy case
      success = source.renameTo(dest);

    } else { // hard case, target exists, move source to a temporary name first
      // The temporary name is a random UUID in the destination folder, so the first rename does
      // not land on the existing target.
      File tempFile = new File(dest.getParent() + File.separator + UUID.randomUUID().toString());

      // The result is true only if both renames succeed.
      if (source.renameTo(tempFile))
        success = tempFile.renameTo(dest);
    }

    return success;
  }

  public static String getBaseName(File file) {
    String name = file.getName();
    int dot = name.lastIndexOf(".");

    // A dot at index 0 is not treated as a separator: ".nomedia" stays whole, while "a.tar.gz"
    // gives "a.tar".
    return dot > 0 ? name.substring(0, dot) : name;
  }

  public static String getExtension(File file) {

    String extension = "";
    String name = file.getName();
    int dot = name.lastIndexOf(".");

    // Names with a leading dot and names ending in a dot have no extension and give an empty
    // result. Others are lower-cased, so "IMG.JPG" gives "jpg".
    if (dot > 0 && dot < name.length() - 1)
      extension = name.substring(dot + 1).toLowerCase(Locale.getDefault());

    return extension;
  }

  public static int getFileType(File file) {

    int type = 0; // unknown

    if (file != null) {
      if (file.isDirectory())
        type = 1; // folder
      else {
        String mime = getMimeType(file);

        // A file whose extension maps to no MIME type stays at 0; the codes match the cases in
        // getIconForType.
        if (mime != null) {
          mime = mime.toLowerCase(Locale.US);

          if (mime.startsWith("image"))
            type = 30;
          else if (mime.startsWith("text"))
            type = 10;
          else if (mime.startsWith("audio"))
            type = 20;
          else if (mime.startsWith("video"))
            type = 40;
          else if (mime.equalsIgnoreCase("application/pdf"))
            type = 50;
          else if (mime.equalsIgnoreCase("application/zip"))
            type = 60;
          else if (mime.equalsIgnoreCase("application/vnd.android.package-archive"))
            type = 70;
          else if (mime.equalsIgnoreCase("application/msword") || mime.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml"))
	            type = 80;
          else if (mime.equalsIgnoreCase("application/vnd.ms-excel") || mime.startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml"))
	            type = 90;
          else if (mime.equalsIgnoreCase("application/vnd.ms-powerpoint") || mime.startsWith("application/vnd.openxmlformats-officedocument.presentationml"))
	            type = 100;
        }
      }
    }

    return type;
  }

  public static boolean isReadableDirectory(File file) {
    return file != null && file.exists() && file.isDirectory() && file.canRead();
  }

  public static String getDisplayName(File file) {

    String name;

    // A file that does not exist keeps its own name. An existing one gets the next free numbered
    // name: "notes.txt" becomes "notes (2).txt" if that name is not taken.
    if (!file.exists())
      name = file.getName();
    else {
      String baseName, extension = null;

      if (file.isDirectory())
        baseName = file.getName();
      else {
        baseName = FileUtils.getBaseName(file);
        extension = FileUtils.getExtension(file);
      }

      File parentFolder = file.getParentFile();
      name = FileUtils.findUniqueName(parentFolder, baseName, extension);

      // findUniqueName returns null when there is no parent folder, so the plain name is used.
      if (TextUtils.isEmpty(name))
        name = file.getName();
    }

    return name;
  }
}

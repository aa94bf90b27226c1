package com.b3b.file.commander.pro.util;

import android.text.InputFilter;
import android.text.Spanned;

public class FileNameFilter implements InputFilter {
  // matches any text containing a character not allowed in file names
  static final String chArrSet = "^.*[\\\\|/|:|\\*|?|\\\"|<|>|\\|].*$";

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
      Spanned dest, int dstart, int dend) {
    String filtered = source.toString();

    // Removes every \ / : * ? " < > | from the inserted text. Text without them is returned as
    // source, so its spans are kept.
    if (filtered.matches(chArrSet))
      return source.toString().replaceAll("[\\\\|/|:|\\*|?|\\\"|<|>|\\|]", "");
    return source;
  }
}

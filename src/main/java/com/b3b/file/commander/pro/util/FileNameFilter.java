package com.b3b.file.commander.pro.util;

import android.text.InputFilter;
import android.text.Spanned;

public class FileNameFilter implements InputFilter {
  // matches any text containing a character not allowed in file names
  static final String INVALID_NAME_PATTERN = "^.*[\\\\|/|:|\\*|?|\\\"|<|>|\\|].*$";

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
      Spanned dest, int dstart, int dend) {
    String filtered = source.subSequence(start, end).toString();

    // Removes every \ / : * ? " < > | from the inserted range of source. A range without them is
    // accepted as it is (null), so its spans are kept.
    if (filtered.matches(INVALID_NAME_PATTERN))
      return filtered.replaceAll("[\\\\|/|:|\\*|?|\\\"|<|>|\\|]", "");
    return null;
  }
}

/*
 * Base fragment that keeps its instance across activity recreation.
 */
package com.b3b.file.commander.pro.task2;

import android.app.Fragment;

public abstract class RetainedFragment extends Fragment {

  public RetainedFragment() {
    setRetainInstance(true);
  }
}

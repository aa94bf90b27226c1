/*
 * Callback for dialog outcomes: a tagged result with its params, or one choice by index with its
 * checked state.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.os.Bundle;

public interface DialogResultListener {

    public void onResult(String tag, Bundle params);

    public void onDialogChoice(String dialogTag,
                               Bundle params,
                               int choiceIndex,
                               boolean isChecked);

}

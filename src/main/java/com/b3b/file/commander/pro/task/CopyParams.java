/*
 * Carries a copy or move request: context, target folder, items and move flag.
 */
package com.b3b.file.commander.pro.task;

import android.content.Context;

import java.io.File;

class CopyParams {
    Context context;
    File destination;
    File[] sources;
    boolean move;
}

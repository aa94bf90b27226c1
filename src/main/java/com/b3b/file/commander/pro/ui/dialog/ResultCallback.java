/*
 * Receives a result Bundle together with the tag of the dialog that produced it.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.os.Bundle;

public interface ResultCallback {

	void onResult(String dialogTag, Bundle result);

}

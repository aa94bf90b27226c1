/*
 * A title-less progress dialog that shows either a spinner or a horizontal bar, along with a
 * message and a counter text. setIndeterminate picks which of the two bars is visible. setMax and
 * setProgress store their value and refresh the counter through updateProgressText, so they can be
 * called in either order. Pressing back closes the dialog and asks the owning
 * ProgressDialogFragment to abort.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b3b.file.commander.pro.Id;
import com.b3b.file.commander.pro.Layout;
import com.b3b.file.commander.pro.Style;

import java.lang.ref.WeakReference;

class ProgressDialog extends Dialog {

	private ProgressBar indeterminateBar = null;

	private ProgressBar progressBar = null;

	private TextView messageView = null;

	private TextView percentView = null;

	/**
	 * Held weakly so the dialog does not keep the fragment alive. It may therefore be cleared, and
	 * onBackPressed checks it for null.
	 */
	private WeakReference<ProgressDialogFragment> callbackRef;

	private int maxProgress = 0;

	private int currentProgress = 0;

	public ProgressDialog(Context context, ProgressDialogFragment fragment) {
		super(context, Style.TransparentDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.dlg_progress);
		setCanceledOnTouchOutside(false);

		callbackRef = new WeakReference<>(fragment);

		indeterminateBar = (ProgressBar) findViewById(Id.progress_bar);
		progressBar = (ProgressBar) findViewById(Id.horizontal_progress_bar);
		messageView = (TextView) findViewById(Id.message_text);
		percentView = (TextView) findViewById(Id.progress_text);
	}

	/**
	 * With a positive maximum it moves the bar and shows a truncated percentage: 30 of 120 gives
	 * 30*100/120 = 25, shown as "25%". With a maximum of 0 or less, it shows the raw count and
	 * leaves the bar untouched.
	 */
	private void updateProgressText() {
		if (maxProgress > 0) {
			progressBar.setProgress(currentProgress);
			int percent = currentProgress * 100 / maxProgress;
			percentView.setText(String.format("%d%%", percent));
		} else {
			percentView.setText(String.valueOf(currentProgress));
		}
	}

	public int getProgress() {
		return currentProgress;
	}

	public void setMax(int max) {
		maxProgress = max;
		progressBar.setMax(maxProgress);
		updateProgressText();
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setIndeterminate(boolean indeterminate) {
		progressBar.setVisibility(indeterminate ? View.GONE : View.VISIBLE);
		indeterminateBar.setVisibility(indeterminate ? View.VISIBLE : View.GONE);
	}

	public void setProgress(int progress) {
		currentProgress = progress;
		updateProgressText();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first and cancels the dialog; only then is the fragment told to
		// abort.
		super.onBackPressed();
		ProgressDialogFragment callback = callbackRef.get();
		if (callback != null) {
			callback.abort();
		}
	}

}

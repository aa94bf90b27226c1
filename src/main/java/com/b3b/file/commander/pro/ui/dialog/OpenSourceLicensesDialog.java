/*
 * Dialog fragment that shows the license page bundled as an app asset inside a WebView, with a
 * single OK button that simply dismisses.
 */
package com.b3b.file.commander.pro.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.webkit.WebView;

import com.b3b.file.commander.pro.StringRes;

public class OpenSourceLicensesDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setup content
        WebView webView = new WebView(getActivity());
        webView.loadUrl("file:///android_asset/licenses.html");
        // Colour 0 is fully transparent, letting the dialog's own background show through the
        // page.
        webView.setBackgroundColor(0);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(webView);
        dialog.setTitle(getString(StringRes.open_source_licenses));

        dialog.setPositiveButton(getString(StringRes.ok), null);
        return dialog.create();
    }


}

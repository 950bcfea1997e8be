/*
 * Runnable that builds and shows a non-cancelable consent dialog with the given message, wiring
 * the agree and decline buttons to listeners. Each listener receives this runnable, to read
 * activity and uri, and the dialog, so it can dismiss it.
 */
package com.braletec.plus.gui;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.AppConstants2;
import app.core.AppLog;

/** Shows the Fisdom consent dialog with the given message. */
public class FisdomDialogRunnable implements Runnable {
    public final WebActivity activity;
    public final String message;
    public final Uri uri;

    public FisdomDialogRunnable(WebActivity activity, String message, Uri uri) {
        this.activity = activity;
        this.message = message;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

            AlertDialog dialog = builder.create();
            View dialogView = activity.getLayoutInflater().inflate(R.layout.alert_fisdom, null);

            TextView textView = dialogView.findViewById(R.id.line1);
            textView.setText(message);

            // Only the two buttons can close the dialog.
            dialog.setCancelable(false);

            Button btnAgree = dialogView.findViewById(R.id.btnAgree);
            btnAgree.setOnClickListener(new FisdomAgreeListener(this, dialog));

            Button btnDisagree = dialogView.findViewById(R.id.btndisagree);
            btnDisagree.setOnClickListener(new FisdomDisagreeListener(this, dialog));

            dialog.setView(dialogView, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception e) {
            // Failures are swallowed, and only logged when debug logging is on.
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }
}

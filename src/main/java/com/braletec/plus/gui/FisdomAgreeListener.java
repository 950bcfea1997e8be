package com.braletec.plus.gui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.core.AppConstants2;

/**
 * Handles the "Accept" click on the Fisdom consent dialog.
 *
 * Passes the session time, token and type from the URI to WebActivity.
 */
public class FisdomAgreeListener implements View.OnClickListener {
    /** Reference to the enclosing dialog runnable. */
    public final FisdomDialogRunnable dialogRunnable;
    /** The alert dialog to be dismissed on accept. */
    public final AlertDialog dialog;

    /**
     * Constructs an accept listener for the Fisdom consent dialog.
     *
     * @param runnable the parent dialog-showing runnable
     * @param dialog   the dialog to dismiss on accept
     */
    public FisdomAgreeListener(FisdomDialogRunnable runnable, AlertDialog dialog) {
        dialogRunnable = runnable;
        this.dialog = dialog;
    }

    /** Dismisses the dialog and saves the session record with WebActivity. */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String validUpto = dialogRunnable.uri.getQueryParameter("validUpto");
        long sessionTime = validUpto == null ? 0 : Long.parseLong(validUpto + "000");
        if (AppConstants2.debugLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("FISDOM_SDK ");
            sb2.append(WebActivity.getReferer(dialogRunnable.activity));
        }
        WebActivity.setSessionCookie(dialogRunnable.activity, dialogRunnable.uri.getQueryParameter("token"));
        WebActivity.setActiveModule(dialogRunnable.activity, null);
        String type = dialogRunnable.uri.getQueryParameter("type") != null ? dialogRunnable.uri.getQueryParameter("type") : "";
        if (validUpto != null)
            WebActivity.saveRecordFor(dialogRunnable.activity, sessionTime, type);
    }
}

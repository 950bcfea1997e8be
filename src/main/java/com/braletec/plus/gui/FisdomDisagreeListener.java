package com.braletec.plus.gui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Handles the "Decline" click on the Fisdom consent dialog by dismissing without saving. */
public class FisdomDisagreeListener implements View.OnClickListener {
    public final FisdomDialogRunnable dialogRunnable;
    /** The alert dialog to be dismissed on decline. */
    public final AlertDialog dialog;

    /** Constructs a decline listener for the Fisdom consent dialog. */
    public FisdomDisagreeListener(FisdomDialogRunnable runnable, AlertDialog dialog) {
        dialogRunnable = runnable;
        this.dialog = dialog;
    }

    /** Dismisses the dialog without performing any further action. */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

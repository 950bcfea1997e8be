/*
 * Click handler that closes the dialog it was built with; MfUtils wires it to its close button.
 */
package com.ellelix.Testing;

import android.app.AlertDialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {

    final AlertDialog dialog;

    public DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();  // Dismiss the dialog
        // cancel also triggers any cancel listener registered on the dialog.
        dialog.cancel();
    }
}

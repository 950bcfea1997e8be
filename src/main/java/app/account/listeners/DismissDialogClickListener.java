/*
 * Closes the given dialog when the attached view is clicked, calling dismiss and then cancel on
 * it, so any cancel handling runs too.
 */
package app.account.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        dialog.cancel();
    }
}

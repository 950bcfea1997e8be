/*
 * Dismisses the single Dialog given at construction whenever the view it is attached to is
 * clicked.
 */
package app.pay.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it is given.
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}

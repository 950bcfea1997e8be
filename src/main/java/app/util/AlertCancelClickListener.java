/*
 * Click handler that closes the AlertDialog it was given, calling dismiss and then cancel on it
 * each time its view is clicked.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertCancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
    }
}

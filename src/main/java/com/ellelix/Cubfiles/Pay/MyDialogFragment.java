/*
 * Builds a non-cancelable alert saying a SIM card is required, either to pay the bill or to log
 * in, depending on the static value flag. Callers must set value before the dialog is created,
 * because every instance reads that same field. Back presses and outside touches do not cancel the
 * dialog; the close button's listener is handed the dialog as the way out.
 */
package com.ellelix.Cubfiles.Pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ellelix.creditcard.R;

import app.pay.listeners.DialogCancelListener;

public class MyDialogFragment extends DialogFragment {

    public static boolean value=false;

    public static MyDialogFragment newInstance() {

        return new MyDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // show() is called here so the custom layout is installed and the findViewById calls below
        // return its widgets.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_layout)
                .show();
        Button closeButton = dialog.findViewById(R.id.dialogClose);
        TextView dialogText=dialog.findViewById(R.id.dialogText);
        TextView dialogMessage=dialog.findViewById(R.id.dialogmessage);
        String headerString=value?"A SIM card is required to pay the bill.\n" :"A SIM card is required to login.\n";
        dialogMessage.setText(headerString);
        dialogText.setText("Alert");
        dialog.setCancelable(false);
        closeButton.setOnClickListener(new DialogCancelListener(dialog));
        return dialog;
    }

}

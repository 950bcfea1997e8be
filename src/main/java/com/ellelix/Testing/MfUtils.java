/*
 * Shows a non-cancelable message dialog from custom_dialog_layout with a heading, a message and a
 * close button wired to DialogCloseListener. The login and CVV flows use it for errors and
 * notices.
 */
package com.ellelix.Testing;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.ellelix.creditcard.R;

public class MfUtils {
    public static void customDialogstatic(Context currentactivity, String heading, String message) {
        AlertDialog dialog = new AlertDialog.Builder(currentactivity).setView(R.layout.custom_dialog_layout).show();

        // findViewById on the dialog works only after show() has built its view, and all three IDs
        // must exist or the calls below fail.
        Button button = dialog.findViewById(R.id.dialogClose);
        TextView textView = dialog.findViewById(R.id.dialogText);
        TextView textView1 = dialog.findViewById(R.id.dialogmessage);

        textView1.setText(message);

        textView.setText(heading);

        dialog.setCancelable(false);

        button.setOnClickListener(new DialogCloseListener(dialog));


    }
}

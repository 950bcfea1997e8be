/*
 * Shows and hides one app-wide loading dialog kept in the static alert field. customAlertBox
 * dismisses any loader still showing, then builds a non-cancelable one from custom__dailog with
 * the given heading and subtitle. stopLoading dismisses it. Calls need the UI thread and a context
 * that can host a dialog.
 */
package com.ellelix.Testing;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ellelix.creditcard.R;

public class CustomLoader {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void customAlertBox(Context context, String head, String subhead) {
        View customAlertLayout = LayoutInflater.from(context).inflate(R.layout.custom__dailog, null);

        // Dismissing first keeps at most one loader on screen before the reference is overwritten.
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }

        alert = new AlertDialog.Builder(context)
                .setView(customAlertLayout)
                .setCancelable(false)
                .show();

        // Views are looked up after show(). head and subtitle must exist in the layout, while the
        // progress bar and close button are optional.
        TextView textView = customAlertLayout.findViewById(R.id.head);
        TextView textView1 = customAlertLayout.findViewById(R.id.subtitle);
        ProgressBar progressBar = customAlertLayout.findViewById(R.id.progress_bar);

        textView.setText(head);
        textView1.setText(subhead);

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Set the close button's click listener, if present in the layout
        Button btnYes = customAlertLayout.findViewById(R.id.btn_no);
        if (btnYes != null) {
            // The lambda reads the static field at click time, so it dismisses whichever loader is
            // current then.
            btnYes.setOnClickListener(v -> alert.dismiss());
        }
    }

    /**
     * Null until the first customAlertBox call; LoginClickListener calls isShowing on it directly.
     */
    public static AlertDialog alert;

    public static void stopLoading() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

}

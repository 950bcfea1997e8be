/*
 * Shows progress and alert dialogs themed by AppConstants.ENV, keeping at most one of each in
 * static fields so that a new dialog replaces the old one. Both alert methods first cancel any
 * visible progress and alert dialog, then store the builder and the shown dialog. The cancel
 * methods dismiss those dialogs and drop the references. Every method swallows exceptions, so a
 * failed show is not reported to callers.
 */
package hostapp.fisdom.com.fisdomsdk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import hostapp.fisdom.com.fisdomsdk.AppConstants;
import hostapp.fisdom.com.fisdomsdk.R;

public class DialogUtils {

    private static ProgressDialog progressDialog;
    private static AlertDialog.Builder alertDialog;
    /**
     * The dialog returned by the last builder show; cancelAlertDialog dismisses it through this
     * field.
     */
    private static AlertDialog ad;

    public static void cancelAlertDialog() {
        try {
            // Only a visible dialog is dismissed and released; a hidden one keeps its references
            // until the next show overwrites them.
            if ( ad != null && ad.isShowing() ) {
                ad.dismiss();
                ad = null;
                alertDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public static void cancelProgressDialog() {
        try {
            if ( progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public static void confirmationDialog(final Context context, String title, String positiveButtonText, String message, final DialogCallback callback) {
        try {
            cancelProgressDialog();
            cancelAlertDialog();
            // ENV equal to "MYWAY" in any letter case selects the MyWay theme and every other
            // value gets the Fisdom theme; a null ENV throws inside the try, so no dialog appears.
            if ( AppConstants.ENV.equalsIgnoreCase("MYWAY") ) {
                alertDialog = new AlertDialog.Builder(context, R.style.MyDialogThemeMyWay);
            } else {
                alertDialog = new AlertDialog.Builder(context, R.style.MyDialogThemeFisdom);
            }
            if ( !TextUtils.isEmpty(title) )
                alertDialog.setTitle(title);
            alertDialog.setCancelable(true);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The callback may be null here; the button then only closes the dialog.
                    if (callback != null) {
                        callback.onOK();
                    }
                }
            });
            ad = alertDialog.show();
        } catch (Exception e) {

        }
    }

    public static void showProgressDialog(Context context, String msg, Boolean cancelable) {
        try {
            cancelProgressDialog();
            if ( AppConstants.ENV.equalsIgnoreCase("MYWAY") ) {
                progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyleMyWay);
            } else {
                progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyleFisdom);
            }
            // A null Boolean fails on unboxing, which the catch absorbs, leaving no progress
            // dialog shown.
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(msg);
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Unlike confirmationDialog, the callback must be non-null. The negative button and a cancel
     * by back or outside touch (when cancelable) both report onCancel.
     */
    public static void verificationDialog(Context context, String positiveButtonText, String negativeButtonText, String message, Boolean cancelable, final DialogCallback callback) {
        try {
            cancelProgressDialog();
            cancelAlertDialog();
            if ( AppConstants.ENV.equalsIgnoreCase("MYWAY") ) {
                alertDialog = new AlertDialog.Builder(context, R.style.MyDialogThemeMyWay);
            } else {
                alertDialog = new AlertDialog.Builder(context, R.style.MyDialogThemeFisdom);
            }
            alertDialog.setMessage(message);
            alertDialog.setCancelable(cancelable);
            alertDialog.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callback.onOK();
                }
            });
            alertDialog.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callback.onCancel();
                }
            });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    callback.onCancel();
                }
            });
            ad = alertDialog.show();
        } catch (Exception e) {

        }
    }
}

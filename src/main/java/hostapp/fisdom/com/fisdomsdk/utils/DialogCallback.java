/*
 * Receives the user's choice from a dialog: onOK or onCancel.
 */
package hostapp.fisdom.com.fisdomsdk.utils;

public interface DialogCallback {
    void onOK();

    void onCancel();
}

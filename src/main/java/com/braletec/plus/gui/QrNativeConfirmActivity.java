package com.braletec.plus.gui;

/**
 * The QR payment confirmation that the login screen opens for a scanned QR ("mQrInfo"): the
 * bank's payment pages in the app's web screen.
 */
public class QrNativeConfirmActivity extends OtherWebActivity {
}

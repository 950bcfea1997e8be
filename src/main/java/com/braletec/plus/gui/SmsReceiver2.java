/*
 * Listens for incoming SMS broadcasts and joins the message parts. When the text contains the UPI
 * OTP phrase and the first sender matches one of the '|'-separated entries in UpiUtils.upiLiteKey,
 * it stores four characters in UpiUtils.smsOtp, passes them to the Notifier and sets
 * UpiUtils.isSmsReceived. The Context given to onReceive must implement Notifier, or the cast
 * throws.
 */
package com.braletec.plus.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import java.util.Arrays;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.UpiUtils;

public class SmsReceiver2 extends BroadcastReceiver {
    public Notifier activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        activity = (Notifier) context;
        if (AppConstants2.debugLogging)
            AppLog.log("Inside BCR Activity-onReceive" + UpiUtils.authCode);
        SmsMessage sms = null;
        StringBuilder sbSms = new StringBuilder();
        // Reset on every broadcast, including ones that carry no OTP.
        UpiUtils.isOtpFlow = false;
        String smsOrigMessage = null;

        try {
            if (intent.getAction().equals(
                    "android.provider.Telephony.SMS_RECEIVED")) {
                BaseBundle extras = intent.getExtras();
                if (extras != null) {
                    Object[] smsExtras = (Object[]) extras.get("pdus");
                    if (smsExtras.length < 1)
                        return;
                    String strKey = UpiUtils.upiLiteKey;
                    String[] senders = UpiUtils.splitByChar(strKey, '|');
                    String smsSender = null;
                    for (int i = 0; i < smsExtras.length; i++) {
                        sms = SmsMessage.createFromPdu((byte[]) smsExtras[i]);
                        // Only the first part's sender is kept; the senders of later parts are not
                        // checked.
                        if (smsSender == null)
                            smsSender = sms.getOriginatingAddress();
                        smsOrigMessage = sms.getMessageBody();
                        if (smsOrigMessage != null) {
                            sbSms.append(smsOrigMessage);
                        }
                    }
                    if (sbSms.toString().contains("OTP for your UPI Services") && Arrays.asList(senders).contains(smsSender)) {
                        // The OTP sits at a fixed position in the message
                        UpiUtils.smsOtp = sbSms.substring(15, 19);
                        // substring takes characters 15 to 18, since the end index is exclusive; a
                        // message shorter than 19 characters throws, and the catch below logs the
                        // exception.
                        String otpSms = sbSms.substring(15, 19);
                        activity.onNotify(otpSms);
                        UpiUtils.isSmsReceived = true;
                        if (AppConstants2.debugLogging) {
                            Toast.makeText(context, "DEVICE BINDING SMS RECEIVED",
                                    Toast.LENGTH_LONG).show();
                            Toast.makeText(context, "DEVICE BINDING SMS RECEIVED",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    return;
                }
            }

        } catch (Exception e) {
            // Logged whether or not debug logging is on, unlike the other log calls in this
            // receiver.
            AppLog.logError(e);

        }
    }
}

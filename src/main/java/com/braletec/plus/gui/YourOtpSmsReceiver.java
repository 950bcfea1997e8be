/*
 * Handles incoming SMS whose joined text starts with the phrase "Your OTP is". It copies a fixed
 * slice of that text into UpiUtils.smsOtp and raises UpiUtils.isSmsReceived with a toast.
 */
package com.braletec.plus.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import app.core.AppLog;
import app.core.AppConstants2;
import app.core.UpiUtils;

public class YourOtpSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (AppConstants2.debugLogging)

            AppLog.log("Inside BCR Activity-onReceive");

        StringBuilder body = new StringBuilder();

        try {
            final String action = intent.getAction();

            if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {

                Bundle bundle = intent.getExtras();//---get the SMS message passed in---

                if (bundle != null) //---retrieve the SMS message received---
                {

                    // Each PDU is one message part, and bodies are joined in order before
                    // matching. A missing "pdus" entry throws and is caught below.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage[] msgs = new SmsMessage[pdus.length];

                    if (msgs.length < 1) {
                        return;
                    }

                    String strSMSBody = "";
                    String strSMSSender = null;

                    for (int i = 0; i < pdus.length; i++) {

                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                        if (strSMSSender == null)
                            strSMSSender = msgs[i].getOriginatingAddress();

                        strSMSBody =  msgs[i].getMessageBody();

                        if (strSMSBody != null) {

                            body.append(strSMSBody);

                        }

                    }

                    // startsWith requires the phrase at position 0, so the fixed indices line up.
                    // The 11-character phrase ends at index 10; the slice skips indices 11 to 13
                    // and takes the eight characters at 14 to 21.
                    if (body.toString().startsWith("Your OTP is")) {

                        // A body shorter than 22 characters throws here before the flag is set;
                        // the catch logs it only when debug logging is on.
                        UpiUtils.smsOtp = body.toString().substring(14, 22);
                        UpiUtils.isSmsReceived = true;

                        Toast.makeText(context, "SMS RECEIVED", Toast.LENGTH_LONG).show();

                        if (AppConstants2.debugLogging) {

                            AppLog.log("Global.glStrOTP in BCR--");
                            AppLog.log("Global.glBlSMSRECEIVED in BCR--" + UpiUtils.isSmsReceived);

                        }

                    }

                }

            }

        } catch (Exception e) {

            if (AppConstants2.debugLogging)
                AppLog.logError(e);

        }

    }

}

/*
 * Pulls a one-time code out of an incoming SMS and stores it in UpiUtils for other screens to
 * read. onReceive joins the bodies of all message parts, then looks for one of several fixed
 * phrases. It takes otpDigitCount characters at a fixed offset from the first phrase found and
 * sets UpiUtils.isSmsReceived on a match.
 */
package com.braletec.plus.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

import app.core.AppLog;
import app.core.UpiUtils;

public class OtpSmsReceiver extends BroadcastReceiver {

    /**
     * The number of characters taken as the code; the no-argument constructor leaves it at 0, so a
     * match then yields an empty string.
     */
    public int otpDigitCount;

    public OtpSmsReceiver() {}

    public OtpSmsReceiver(int length) {

        otpDigitCount = length;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        StringBuilder body = new StringBuilder();

        try {

            final String action = intent.getAction();

            if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {

                Bundle bundle = intent.getExtras();//---get the SMS message passed in---

                String strSMSBody, strSMSSender;

                if (bundle != null) //---retrieve the SMS message received---
                {

                    // Each PDU is one part of the message, and bodies are appended in arrival
                    // order so a code split across parts is reassembled. A missing "pdus" entry
                    // throws here and ends in the catch.
                    Object[] pdus = (Object[]) bundle.get("pdus");

                    SmsMessage[] msgs = new SmsMessage[pdus.length];

                    if (msgs.length < 1) {
                        return;
                    }

                    strSMSBody = "";
                    strSMSSender = null;

                    for (int i = 0; i < pdus.length; i++) {

                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                        if (strSMSSender == null)
                            strSMSSender = msgs[i].getOriginatingAddress();

                        strSMSBody =  msgs[i].getMessageBody();

                        if (strSMSBody != null) {

                            body.append(strSMSBody);

                        }

                    }

                    // This phrase sets smsOtp to the four characters at indices 15 to 18 without
                    // setting isSmsReceived; a later phrase match below overwrites it.
                    if (body.toString().contains("OTP for your UPI Services")) {

                        UpiUtils.smsOtp = body.toString().substring(15, 19);

                    }

                    int indexOfOtp = 0;

                    boolean isFound = false;

                    // Phrases are tried in order and the first one present wins. "OTP is" plus 7
                    // skips the phrase and one space: in "Your OTP is 123456" the phrase starts at
                    // 5, so with 6 digits the code is substring(12, 18).
                    if (body.toString().contains("OTP is")) {

                        indexOfOtp = body.toString().indexOf("OTP is") + 7;

                        isFound = true;

                    } else if (body.toString().contains("One Time Password is")) {

                        // The offset is the 20-character phrase plus one space.
                        indexOfOtp = body.toString().indexOf("One Time Password is") + 21;

                        isFound = true;

                    } else if (body.toString().contains("is your OTP")) {

                        // Here the code comes before the phrase. In "123456 is your OTP" the
                        // phrase starts at 7, and 7 - (6 + 1) = 0 gives substring(0, 6).
                        indexOfOtp = body.toString().indexOf("is your OTP") - (otpDigitCount + 1);

                        isFound = true;

                    }

                    if (isFound) {

                        UpiUtils.isSmsReceived = true;

                        // An out-of-range index throws here with isSmsReceived already set and
                        // smsOtp unchanged; the catch only logs it.
                        UpiUtils.smsOtp = body.toString().substring(
                                indexOfOtp, otpDigitCount + indexOfOtp);

                        Toast.makeText(context, "SMS RECEIVED", Toast.LENGTH_LONG).show();


                    }

                }

            }

        } catch (Exception e) {

            AppLog.logError(e);
        }

    }

}

package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.braletec.plus.gui.SmsOtpReceiver;
import com.braletec.plus.gui.YourOtpSmsReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.core.UpiUtils;

/** The manifest's SMS_RECEIVED receivers take the OTP out of the bank's messages. */
@RunWith(RobolectricTestRunner.class)
public class OtpSmsReceiversTest {

    /** A GSM SMS-DELIVER PDU (UCS-2 text) from the given sender. */
    static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x00);                      // no SMSC
        p.write(0x04);                      // SMS-DELIVER
        p.write(sender.length());
        p.write(0x81);                      // national numbering
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            p.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        p.write(0x00);                      // PID
        p.write(0x08);                      // UCS-2
        p.write(new byte[]{0x52, 0x10, 0x61, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        p.write(ud.length);
        p.write(ud, 0, ud.length);
        return p.toByteArray();
    }

    static Intent sms(String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu("5676766", text)});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    static void deliver(Intent intent) {
        List<BroadcastReceiver> receivers = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(intent);
        for (BroadcastReceiver r : receivers) {
            r.onReceive(RuntimeEnvironment.getApplication(), intent);
        }
    }

    @Before
    public void clear() {
        UpiUtils.keyAlias = "";
        UpiUtils.isSessionOpen = false;
    }

    @Test
    public void upiOtpMessageYieldsTheFourDigitOtp() {
        deliver(sms("Dear Customer, 4821 is the OTP for your UPI Services registration."));
        assertEquals("4821", UpiUtils.keyAlias);
        assertTrue(UpiUtils.isSessionOpen);
    }

    @Test
    public void yourOtpIsMessageYieldsItsEightCharacters() {
        new YourOtpSmsReceiver().onReceive(RuntimeEnvironment.getApplication(),
                sms("Your OTP is : 73920145 for login"));
        assertEquals("73920145", UpiUtils.keyAlias);
        assertTrue(UpiUtils.isSessionOpen);
    }

    @Test
    public void otherMessagesAndBrokenIntentsLeaveTheOtpAlone() {
        new SmsOtpReceiver().onReceive(RuntimeEnvironment.getApplication(), sms("Your balance is 100.00"));
        new SmsOtpReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("android.provider.Telephony.SMS_RECEIVED"));
        assertEquals("", UpiUtils.keyAlias);
        assertFalse(UpiUtils.isSessionOpen);
    }
}

/*
 * Builds SMS_RECEIVED intents by hand and checks how the SMS receivers leave an OTP in the static
 * fields of UpiUtils. Three tests broadcast through the app so that manifest-registered receivers
 * run, and one calls SmsReceiver2 directly with a context that records notifications. sms
 * assembles a single GSM SMS-DELIVER PDU, and pack7 packs both the text and alphanumeric sender
 * names.
 */
package com.braletec.plus.gui.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.braletec.plus.gui.Notifier;
import com.braletec.plus.gui.SmsReceiver2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.UpiUtils;

/** The SMS receivers take the OTP out of an SMS_RECEIVED broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OtpSmsReceiversTest {

    @Before
    public void reset() {
        // The OTP fields are static, so they are cleared before every test; otherwise the no-OTP
        // test could see a value an earlier test left behind.
        UpiUtils.smsOtp = null;
        UpiUtils.isSmsReceived = false;
    }

    @Test
    public void loginOtpSmsBroadcastReachesTheManifestReceiverAndLeavesTheOtp() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(sms("+919876543210", "Your OTP for CUB Mobile Banking Login is 482913706"));
        // sendBroadcast only queues delivery; idling the main looper runs the receivers before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913706", UpiUtils.smsOtp);
        assertTrue(UpiUtils.isSmsReceived);
    }

    @Test
    public void yourOtpIsSmsReachesItsManifestReceiverAndLeavesTheOtp() {
        RuntimeEnvironment.getApplication().sendBroadcast(sms("+919876543210", "Your OTP is : 73920145 for login"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("73920145", UpiUtils.smsOtp);
        assertTrue(UpiUtils.isSmsReceived);
    }

    @Test
    public void anSmsWithoutAnOtpChangesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(sms("+919876543210", "Your account was credited with Rs 500"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UpiUtils.smsOtp);
        assertFalse(UpiUtils.isSmsReceived);
    }

    @Test
    public void deviceBindingOtpIsHandedToTheScreenOnlyFromAListedSender() {
        // Senders are listed separated by "|"; the first message comes from a name not in the list
        // and must change nothing.
        UpiUtils.upiLiteKey = "VK-CUBANK|AD-CUBUPI";
        List<String> notified = new ArrayList<>();
        Context screen = new NotifyingContext(RuntimeEnvironment.getApplication(), notified);
        String text = "Your UPI OTP = 5821. OTP for your UPI Services";

        new SmsReceiver2().onReceive(screen, sms("AD-OTHER", text));
        assertTrue(notified.isEmpty());
        assertFalse(UpiUtils.isSmsReceived);

        new SmsReceiver2().onReceive(screen, sms("AD-CUBUPI", text));
        // Only the listed sender's OTP reaches onNotify, and only once.
        assertEquals(List.of("5821"), notified);
        assertEquals("5821", UpiUtils.smsOtp);
        assertTrue(UpiUtils.isSmsReceived);
    }

    /** The screen that SmsReceiver2 expects as its context. */
    static class NotifyingContext extends ContextWrapper implements Notifier {
        final List<String> notified;

        NotifyingContext(Context base, List<String> notified) {
            super(base);
            this.notified = notified;
        }

        @Override
        public void onNotify(String otp) {
            notified.add(otp);
        }
    }

    /** An SMS_RECEIVED intent holding one GSM SMS-DELIVER PDU (7-bit text). */
    public static Intent sms(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                       // no SMSC
        pdu.write(0x04);                       // SMS-DELIVER
        if (sender.startsWith("+")) {
            String digits = sender.substring(1);
            pdu.write(digits.length());
            pdu.write(0x91);                   // international number
            for (int i = 0; i < digits.length(); i += 2) {
                int lo = digits.charAt(i) - '0';
                // Numbers are written as swapped BCD: each octet holds two digits, the first in
                // the low nibble, and an odd count pads the last high nibble with F. For the 12
                // digits 919876543210 the length byte is 12 and six octets follow, the first being
                // 0x19.
                int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
                pdu.write((hi << 4) | lo);
            }
        } else {
            byte[] packed = pack7(sender);
            // For an alphanumeric sender the length counts semi-octets of the packed name: 9
            // characters make 63 bits, (63 + 3) / 4 = 16 semi-octets, which matches the 8 bytes
            // pack7 returns.
            pdu.write((sender.length() * 7 + 3) / 4);  // semi-octets of the packed name
            pdu.write(0xD0);                   // alphanumeric sender
            pdu.write(packed, 0, packed.length);
        }
        pdu.write(0x00);                       // PID
        pdu.write(0x00);                       // DCS: GSM 7-bit
        // Seven fixed octets fill the field that sits between the DCS and the user-data length.
        pdu.write(new byte[]{0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        byte[] ud = pack7(text);
        // With 7-bit coding the length counts characters (septets), not packed bytes.
        pdu.write(text.length());
        pdu.write(ud, 0, ud.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        // The format extra names the PDU type, 3gpp for GSM.
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** GSM 7-bit packing; the texts here use only characters whose code equals their ASCII code. */
    static byte[] pack7(String s) {
        // Each character takes 7 bits, rounded up to whole bytes: 9 characters need 63 bits, so 8
        // bytes.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        int bit = 0;
        for (int i = 0; i < s.length(); i++, bit += 7) {
            int c = s.charAt(i) & 0x7F;
            out[bit / 8] |= (byte) (c << (bit % 8));
            // A character starting at bit offset 0 or 1 fits in its byte; beyond that, its top
            // bits spill into the next byte. For "ab", b starts at bit 7: its low bit goes to the
            // top of byte 0 (c << 7, cut to a byte) and its other six bits become byte 1 (c >> 1).
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }
}

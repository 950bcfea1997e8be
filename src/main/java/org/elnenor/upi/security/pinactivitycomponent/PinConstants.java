/*
 * Shared constants: the signature algorithm and curve for keystore keys, five numbered state
 * values, fingerprint dialog texts and a 45-second timeout in milliseconds.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public abstract class PinConstants {
    public static String SIGNATURE_ALGORITHM = "SHA256withECDSA";
    public static String EC_CURVE_NAME = "secp256r1";
    public static final Integer STATE_0 = 0;
    public static final Integer STATE_1 = 1;
    public static final Integer STATE_2 = 2;
    public static final Integer STATE_3 = 3;
    public static final Integer STATE_4 = 4;
    public static CharSequence CANCEL_LABEL = "Cancel";
    public static CharSequence FINGERPRINT_CANCEL_MESSAGE = "Fingerprint operation cancel";
    public static long TIMEOUT_MILLIS = 45 * 1000;

}

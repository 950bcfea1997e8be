/*
 * Validates Aadhaar input by length alone: exactly 14 characters passes.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public abstract class AadhaarValidator {
    public static boolean isValid(String aadhaar) {
        return aadhaar.length() == 14;
    }
}

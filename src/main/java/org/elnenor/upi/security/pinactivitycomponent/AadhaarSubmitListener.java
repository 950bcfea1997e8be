/*
 * Callback that receives the Aadhaar text once the Next button's validation passes.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public interface AadhaarSubmitListener {
    void onAadhaarSubmitted(String aadhaar);
}

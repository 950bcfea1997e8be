/*
 * Callback receiving a PIN string, called by PinCreateFragment once both entries match.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public interface PinSubmitListener {
    void onPinSubmitted(String pin);

}

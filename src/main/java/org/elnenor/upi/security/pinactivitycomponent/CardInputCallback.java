/*
 * Receives the card number and expiry entered on the card step.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public interface CardInputCallback {
    void onCardSubmitted(String cardNumber, String expiryDate);
}

/*
 * A DigitsListener that ignores every event; the inherited onSubmit still calls the empty
 * onPinComplete.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class DefaultDigitsListener implements DigitsListener {
    @Override
    public void onDigitsChanged(String digits) {
    }

    @Override
    public void onPinComplete(String pin) {
    }
}

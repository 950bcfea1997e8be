package org.elnenor.upi.security.pinactivitycomponent;

/**
 * Listener of NumericKeyboard. The keyboard's submit key calls onSubmit, which completes the PIN.
 */
public interface DigitsListener {
    void onDigitsChanged(String digits);

    void onPinComplete(String pin);

    default void onSubmit(String digits) {
        onPinComplete(digits);
    }
}

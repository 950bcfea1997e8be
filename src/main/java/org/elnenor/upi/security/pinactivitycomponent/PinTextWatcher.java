/*
 * Relays edits of a PIN text field to a PinStateListener: each change of up to six characters sets
 * whether the PIN is complete and then calls onPinChanged.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.text.Editable;
import android.text.TextWatcher;

public  class PinTextWatcher implements TextWatcher {
    public final PinStateListener listener;

    public PinTextWatcher(PinStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text over six characters gives no callback, so the listener keeps the state from the
        // last accepted edit.
        if (s.length() > 6)
            return;

        if (s.length() == 6) {
            listener.setPinComplete(true);
            listener.onPinChanged();
        } else {
            listener.setPinComplete(false);
            listener.onPinChanged();
        }
    }

}

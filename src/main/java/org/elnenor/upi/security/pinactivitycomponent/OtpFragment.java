/*
 * Fills fragment_otp with a prompt, a PinInputFragment display and a NumericKeyboard, both child
 * fragments declared in the layout. Keyboard changes are mirrored into the display, and a submit
 * passes the typed code to pinListener.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.elnenor.upi.security.pinactivitycomponent.ui.credential.pin.PinInputFragment;
import org.elnenor.upi.security.pinactivitycomponent.ui.keyboard.NumericKeyboard;

/**
 * Takes one 6-digit code (OTP or PIN) on the numeric keyboard and hands it to the listener on submit.
 */
public class OtpFragment extends Fragment {
    /**
     * Used for both the display and the keyboard, so the two stay at the same six-digit limit.
     */
    public final int pinLength = 6;
    /**
     * Read once in onViewCreated, so setPrompt has an effect only when called before the view is
     * created.
     */
    public String prompt = "";
    public PinSubmitListener pinListener;
    public PinInputFragment pinInputFragment;
    public NumericKeyboard keyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.otp_prompt)).setText(prompt);
        // Both child fragments must be declared in fragment_otp under these ids; otherwise the
        // lookups return null and the calls below fail.
        keyboard = (NumericKeyboard) getChildFragmentManager().findFragmentById(R.id.numeric_keyboard_fragment);
        pinInputFragment = (PinInputFragment) getChildFragmentManager().findFragmentById(R.id.pin_input_fragment);
        pinInputFragment.setMaxLength(pinLength);
        pinInputFragment.setPinComplete(true);
        keyboard.setMaxLength(pinLength);
        // A submit goes through DigitsListener's default onSubmit, which calls onPinComplete
        // below.
        keyboard.setListener(new DigitsListener() {
            @Override
            public void onDigitsChanged(String digits) {
                pinInputFragment.setPin(digits);
            }

            @Override
            public void onPinComplete(String pin) {
                // With no listener set, a submitted code is dropped silently.
                if (pinListener != null) {
                    pinListener.onPinSubmitted(pin);
                }
            }
        });
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setPinListener(PinSubmitListener listener) {
        this.pinListener = listener;
    }
}

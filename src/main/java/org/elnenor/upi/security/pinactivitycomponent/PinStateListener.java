/*
 * pinComplete is the state shared with PinTextWatcher, which is given this fragment;
 * setPinComplete updates it, and onPinChanged copies it onto the Next button.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * The card step: card number and expiry (MMYYYY). PinTextWatcher on the expiry reports whether six
 * characters are in; Next is enabled only then and hands both values to the card listener.
 */
public class PinStateListener extends Fragment {
    public CardInputCallback cardListener;
    /**
     * Starts false, matching the disabled Next button.
     */
    public boolean pinComplete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText cardNumber = view.findViewById(R.id.card_number_input);
        EditText expiry = view.findViewById(R.id.card_expiry_input);
        Button next = view.findViewById(R.id.card_next_button);
        // Stays disabled until the expiry watcher reports completion, so nothing is submitted from
        // an empty form.
        next.setEnabled(false);
        expiry.addTextChangedListener(new PinTextWatcher(this));
        next.setOnClickListener(v -> {
            // Checked again on click, so Next does nothing without a complete expiry or a
            // listener; the card number itself is not checked.
            if (pinComplete && cardListener != null) {
                cardListener.onCardSubmitted(cardNumber.getText().toString(), expiry.getText().toString());
            }
        });
    }

    public void setCardListener(CardInputCallback listener) {
        this.cardListener = listener;
    }

    public void setPinComplete(boolean complete) {
        this.pinComplete = complete;
    }

    public void onPinChanged() {
        // getView() is null before the view exists and after it is destroyed, so call this only
        // while the view is alive.
        getView().findViewById(R.id.card_next_button).setEnabled(pinComplete);
    }
}

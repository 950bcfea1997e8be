/*
 * Shows the Aadhaar number entry screen. After the layout inflates, onViewCreated focuses the
 * input, opens the soft keyboard after a short delay, wires the terms checkbox and the Next
 * button, and attaches a text watcher. onTermsCheckedChanged ties the Next button to the terms
 * checkbox by enabling it and swapping its background. bindNextButton checks the entered text with
 * AadhaarValidator and either passes it to submitListener or sets an error on the field.
 * termsAccepted is the state these handlers share.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class AadhaarCardFieldFragment extends Fragment {

    public final int aadhaarLength = 12;
    public boolean termsAccepted = false;
    public final StringBuilder inputBuffer = new StringBuilder();
    /**
     * The default listener does nothing, so tapping Next with valid input before setSubmitListener
     * is called has no visible effect.
     */
    public AadhaarSubmitListener submitListener = Aadhaar -> {
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aadhar_card_field, container, false);
    }

    /**
     * Uses getView(), so it must run after the view exists; onViewCreated calls it once the other
     * widgets are wired.
     */
    public void bindNextButton() {
        Button nextButton = getView().findViewById(R.id.nextButton);
        TextView aadhaarInput = getView().findViewById(R.id.aadhar_card_input);

        nextButton.setOnClickListener(v -> {
            // The text is read at click time rather than at binding time, so edits made after
            // binding are what gets validated and submitted.
            if (AadhaarValidator.isValid(aadhaarInput.getText().toString())) {
                submitListener.onAadhaarSubmitted(aadhaarInput.getText().toString());
            } else {
                aadhaarInput.setError("Please Enter Correct Aadhaar Number");
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText aadhaarInput = getActivity().findViewById(R.id.aadhar_card_input);
        aadhaarInput.requestFocus();
        Button nextButton = getActivity().findViewById(R.id.nextButton);
        // Re-check button state immediately
        if (termsAccepted) {
            nextButton.setEnabled(true);
        }

        // The keyboard is requested 200 ms later, once the view has settled; the activity check
        // stops the delayed task from running on a fragment that is no longer attached.
        aadhaarInput.postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }
            InputMethodManager imm = getActivity().getSystemService(InputMethodManager.class);
            if (imm != null) {
                imm.showSoftInput(aadhaarInput, InputMethodManager.SHOW_FORCED);
            }
        }, 200);

        CheckBox checkbox = getView().findViewById(R.id.checkbox_terms_conditions);

        // A click listener, not a checked-change listener, drives the button state, so only user
        // taps reach onTermsCheckedChanged.
        checkbox.setOnClickListener(v -> {
            onTermsCheckedChanged(v);
        });
        bindNextButton();

        aadhaarInput.addTextChangedListener(new AadhaarTextWatcher());

    }

    /**
     * Replaces the default no-op listener; it must be set before the user presses Next for
     * submissions to be delivered.
     */
    public void setSubmitListener(AadhaarSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * v must be the terms CheckBox, because the cast fails for any other view; termsAccepted
     * mirrors the box so onViewCreated can restore the enabled state.
     */
    public void onTermsCheckedChanged(View v) {
        CheckBox checkbox = (CheckBox) v;
        boolean isTermsAccepted = checkbox.isChecked();
        Button nextButton = getActivity().findViewById(R.id.nextButton);
        if (isTermsAccepted) {
            termsAccepted = true;
            nextButton.setEnabled(true);
            nextButton.setBackground(getActivity().getDrawable(R.drawable.custom_rounded_btn_theme));
        } else {
            termsAccepted = false;
            nextButton.setBackground(getActivity().getDrawable(R.drawable.disabled_theme));
            nextButton.setEnabled(false);

        }
    }
}

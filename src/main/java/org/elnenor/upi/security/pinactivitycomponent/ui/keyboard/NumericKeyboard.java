/*
 * Provides an on-screen numeric keypad that keeps the entered digits in a list and reports them to
 * a DigitsListener. Each digit key vibrates, appends its digit while fewer than maxLength are
 * stored and reports the joined digits; backspace drops the last digit and reports; submit calls
 * onSubmit only when exactly maxLength digits are stored. The listener is a DefaultDigitsListener
 * until setListener replaces it.
 */
package org.elnenor.upi.security.pinactivitycomponent.ui.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.elnenor.upi.security.pinactivitycomponent.R;
import org.elnenor.upi.security.pinactivitycomponent.DefaultDigitsListener;
import org.elnenor.upi.security.pinactivitycomponent.DigitsListener;

public class NumericKeyboard extends Fragment {
    public final int debounceMs = 100;
    public final List digits = new ArrayList();
    public int maxLength = 6;

    public NumericKeyboard() {
    }

    public final View.OnClickListener createDigitListener(final int digit) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // The vibrator comes from the host activity, so the fragment must be attached when
                // a key is pressed.
                Vibrator v2 = (Vibrator) NumericKeyboard.this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                v2.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                if (NumericKeyboard.this.digits.size() < NumericKeyboard.this.maxLength) {
                    NumericKeyboard.this.digits.add(digit);
                }

                // The listener is told on every press, even when the list is full and the digit
                // was dropped, so it can receive the same string twice.
                NumericKeyboard.this.listener.onDigitsChanged(NumericKeyboard.this.getEnteredDigits());
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout of the fragment.
        return inflater.inflate(R.layout.fragment_numeric_keyboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView button0 = (TextView) getView().findViewById(R.id.numeric_button_0);
        TextView button1 = (TextView) getView().findViewById(R.id.numeric_button_1);
        TextView button2 = (TextView) getView().findViewById(R.id.numeric_button_2);
        TextView button3 = (TextView) getView().findViewById(R.id.numeric_button_3);
        TextView button4 = (TextView) getView().findViewById(R.id.numeric_button_4);
        TextView button5 = (TextView) getView().findViewById(R.id.numeric_button_5);
        TextView button6 = (TextView) getView().findViewById(R.id.numeric_button_6);
        TextView button7 = (TextView) getView().findViewById(R.id.numeric_button_7);
        TextView button8 = (TextView) getView().findViewById(R.id.numeric_button_8);
        TextView button9 = (TextView) getView().findViewById(R.id.numeric_button_9);
        button0.setOnClickListener(this.createDigitListener(0));
        button1.setOnClickListener(this.createDigitListener(1));
        button2.setOnClickListener(this.createDigitListener(2));
        button3.setOnClickListener(this.createDigitListener(3));
        button4.setOnClickListener(this.createDigitListener(4));
        button5.setOnClickListener(this.createDigitListener(5));
        button6.setOnClickListener(this.createDigitListener(6));
        button7.setOnClickListener(this.createDigitListener(7));
        button8.setOnClickListener(this.createDigitListener(8));
        button9.setOnClickListener(this.createDigitListener(9));
        ((ImageView) getView().findViewById(R.id.button_backspace)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The size check keeps remove from failing on an empty list; the listener is still
                // told, with an empty string.
                if (NumericKeyboard.this.digits.size() > 0) {
                    List list = NumericKeyboard.this.digits;
                    int size = list.size();
                    list.remove(size - 1);
                }

                NumericKeyboard.this.listener.onDigitsChanged(NumericKeyboard.this.getEnteredDigits());
            }
        });
        ((ImageView) getView().findViewById(R.id.button_submit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Exact equality means a limit lowered below the current count blocks submit: six
                // stored digits with a new limit of 4 need two backspaces first.
                if (NumericKeyboard.this.digits.size() == NumericKeyboard.this.maxLength) {
                    NumericKeyboard.this.listener.onSubmit(NumericKeyboard.this.getEnteredDigits());
                }

            }
        });
    }

    public final String getEnteredDigits() {
        StringBuilder result = new StringBuilder();
        Iterator iterator = this.digits.iterator();

        while (iterator.hasNext()) {
            Object digit = iterator.next();
            // Appending each Integer writes its decimal form, so the list [1, 0, 5] becomes "105".
            result.append((Integer) digit);
        }

        return result.toString();
    }

    /**
     * Field initializers run at construction, so a listener is in place before any key can be
     * pressed.
     */
    public DigitsListener listener = (DigitsListener) (new DefaultDigitsListener());

    public void setListener(DigitsListener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        // This replaces the limit outright, unlike PinInputFragment.setMaxLength, and does not
        // trim digits already entered.
        this.maxLength = maxLength;
    }
}

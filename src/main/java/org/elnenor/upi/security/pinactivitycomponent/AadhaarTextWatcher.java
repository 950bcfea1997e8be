/*
 * Reformats the field after every edit: it strips non-digits, keeps the first 12, and inserts a
 * space before the 5th and 9th digits.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups the Aadhaar digits in fours, "XXXX XXXX XXXX", the 14-character form AadhaarValidator accepts.
 */
public class AadhaarTextWatcher implements TextWatcher {
    /**
     * True while this watcher is editing the text itself. replace fires afterTextChanged again,
     * and this flag stops that call from recursing.
     */
    public boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder grouped = new StringBuilder();
        // For example, "12345678901234" becomes "1234 5678 9012"; digits past the twelfth are
        // dropped.
        for (int i = 0; i < digits.length() && i < 12; i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Replacing only when the text differs ends the cycle once the text is already grouped,
        // and keeps the cursor alone for edits that change nothing.
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
    }
}

package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Formats input as dd/MM/yyyy. Missing digits are padded with letters from datePattern, and a
 * complete date is clamped to a real calendar date.
 */
public class DateInputWatcher implements TextWatcher {
    public EditText editText;
    public String lastText = "";
    public String datePattern = "DDMMYYYY";
    public Calendar calendar = Calendar.getInstance();

    public DateInputWatcher(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int currentLen) {


        // Ignore the change made by our own setText below
        if (s.toString().equals(lastText)) {
            return;
        }

        // Put the cursor position
        String ins = s.toString().replaceAll("[^\\d.]|\\.", "");
        String old = lastText.replaceAll("[^\\d.]|\\.", "");
        int cl = ins.length();
        int cursorPosition = cl;
        // Adds one for each slash the cursor has passed: 2–3 digits add one, 4 or more add two,
        // e.g. 5 digits put the cursor at 7.
        for (int i = 2; i <= cl && i < 6; i += 2) {
            cursorPosition++;
        }
        //Correct cursor position if date was deleted
        if (ins.equals(old)) {
            cursorPosition--;
        }

        // Fill with date upto 8 digits
        String ddmmyyyy = ins;
        if (ins.length() < 8) {
            // E.g. "0102" becomes "0102YYYY", shown as 01/02/YYYY.
            ddmmyyyy += datePattern.substring(ins.length());
        } else {
            // Parse date
            int day = Integer.parseInt(ins.substring(0, 2));
            int month = Integer.parseInt(ins.substring(2, 4));
            int year = Integer.parseInt(ins.substring(4, 8));

            if (month < 1) {
                month = 1;
            } else if (month > 12) {
                month = 12;
            }
            // start from the 1st so that setting the month cannot roll over into the next one
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month - 1);

            if (year < 1900) {
                year = 1900;
            } else if (year > 2100) {
                year = 2100;
            }
            calendar.set(Calendar.YEAR, year);
            // ^ first set year for the line below to work correctly
            // with leap years - otherwise, date e.g. 29/02/2012
            // would be automatically corrected to 28/02/2012

            day = (day > calendar.getActualMaximum(Calendar.DATE)) ? calendar.getActualMaximum(Calendar.DATE) : day;
            // Year is clamped to four digits, so this always yields eight characters, e.g. 31, 2,
            // 2023 gives "28022023".
            ddmmyyyy = String.format("%02d%02d%02d", day, month
                    , year);
        }

        ddmmyyyy = String.format("%s/%s/%s",
                ddmmyyyy.substring(0, 2),
                ddmmyyyy.substring(2, 4),
                ddmmyyyy.substring(4, 8));

        if (cursorPosition < 0)
            cursorPosition = 0;

        // Must be set before setText, because setText re-enters onTextChanged and the check at the
        // top has to see the new text.
        lastText = ddmmyyyy;
        editText.setText(ddmmyyyy);
        // The cursor is capped at the ten-character formatted length.
        editText.setSelection(cursorPosition < lastText.length() ? cursorPosition : lastText.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

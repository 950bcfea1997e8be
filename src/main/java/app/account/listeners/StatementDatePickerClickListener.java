/*
 * Opens a date picker on click, starting at today and limited to the range from three months back
 * up to now. The chosen date is handled by StatementDateSetListener.
 */
package app.account.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.ellelix.Cubfiles.AccountDetails.StatementN;

import java.util.Calendar;
import java.util.Date;

public final class StatementDatePickerClickListener implements View.OnClickListener {
    public final StatementN statement;

    public StatementDatePickerClickListener(StatementN statement) {
        this.statement = statement;
    }

    @Override
    public final void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, which
        // is what DatePickerDialog expects.
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        // earliest selectable date lies three months back
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTime(new Date());
        // Calendar is lenient, so a negative month rolls into the prior year: a current MONTH of 1
        // gives -2, which becomes month 10 of the year before.
        minCalendar.set(2, calendar.get(2) - 3);
        DatePickerDialog dialog = new DatePickerDialog(statement.getActivity(), new StatementDateSetListener(this), year, month, day);
        dialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        // The upper bound is taken at show time, so future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }
}

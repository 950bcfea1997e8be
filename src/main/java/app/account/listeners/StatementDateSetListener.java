/*
 * Turns the date picked in the dialog into text and writes it, formatted by StatementN.formatDate,
 * into the statement fragment's fromDate field.
 */
package app.account.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ellelix.Cubfiles.AccountDetails.StatementN;

public final class StatementDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final StatementDatePickerClickListener owner;

    public StatementDateSetListener(StatementDatePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added, with no zero padding: day 7, month index 0,
        // year Y gives "7-1-Y".
        String sfrom = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        String mFormat = StatementN.formatDate(owner.statement, String.valueOf(sfrom));
        owner.statement.fromDate.setText(mFormat);
    }
}

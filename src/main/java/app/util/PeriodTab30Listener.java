/*
 * Selects the "last 30" period tab in TranSactionHistroy. That button gets white text on the
 * filled bg_blue background, the 10 and 20 buttons go back to appcolor text on bg_blue_outline,
 * and pageSize becomes "30", the value TransactionHistoryClickListener sends with the history
 * request.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.TranSactionHistroy;
import com.ellelix.creditcard.R;

public final class PeriodTab30Listener implements View.OnClickListener {
    public final TranSactionHistroy history;

    public PeriodTab30Listener(TranSactionHistroy history) {
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        history.last10Button.setTextColor(history.getResources().getColor(R.color.appcolor));
        history.last20Button.setTextColor(history.getResources().getColor(R.color.appcolor));
        history.last30Button.setTextColor(history.getResources().getColor(R.color.white));
        history.last30Button.setBackgroundResource(R.drawable.bg_blue);
        history.last20Button.setBackgroundResource(R.drawable.bg_blue_outline);
        history.last10Button.setBackgroundResource(R.drawable.bg_blue_outline);
        history.pageSize = "30";
    }
}

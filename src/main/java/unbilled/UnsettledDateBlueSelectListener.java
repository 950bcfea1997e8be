/*
 * Marks the first of the three period buttons as chosen and sets the fragment's defaultText to
 * "10", which UnsettledDateSubmitListener sends as the period.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnsettedTransaction_date;
import com.ellelix.creditcard.R;

/**
 * Picks the last 10 transactions: highlights its button, as the transaction history screen does.
 */
public final class UnsettledDateBlueSelectListener implements View.OnClickListener {
    public final UnsettedTransaction_date fragment;

    public UnsettledDateBlueSelectListener(UnsettedTransaction_date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // All three buttons are restyled on each click: the pressed one white on bg_blue, the
        // other two appcolor on bg_blue_outline, so one button looks selected after the click.
        fragment.last10Button.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.last20Button.setTextColor(fragment.getResources().getColor(R.color.appcolor));
        fragment.last30Button.setTextColor(fragment.getResources().getColor(R.color.appcolor));
        fragment.last10Button.setBackgroundResource(R.drawable.bg_blue);
        fragment.last20Button.setBackgroundResource(R.drawable.bg_blue_outline);
        fragment.last30Button.setBackgroundResource(R.drawable.bg_blue_outline);
        fragment.defaultText = "10";
    }
}

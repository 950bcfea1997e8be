/*
 * Marks the third period button as chosen and sets defaultText to "30", the string
 * UnsettledDateSubmitListener passes to Controller.TranSactionHistory.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnsettedTransaction_date;
import com.ellelix.creditcard.R;

/**
 * Picks the last 30 transactions: highlights its button, as the transaction history screen does.
 */
public final class UnsettledDateGreenSelectListener implements View.OnClickListener {
    public final UnsettedTransaction_date fragment;

    public UnsettledDateGreenSelectListener(UnsettedTransaction_date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Resetting the other two buttons matters: after an earlier pick of "10", this click
        // returns the first button to appcolor text on bg_blue_outline.
        fragment.last30Button.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.last10Button.setTextColor(fragment.getResources().getColor(R.color.appcolor));
        fragment.last20Button.setTextColor(fragment.getResources().getColor(R.color.appcolor));
        fragment.last30Button.setBackgroundResource(R.drawable.bg_blue);
        fragment.last10Button.setBackgroundResource(R.drawable.bg_blue_outline);
        fragment.last20Button.setBackgroundResource(R.drawable.bg_blue_outline);
        fragment.defaultText = "30";
    }
}

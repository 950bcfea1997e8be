/*
 * Marks the middle period button as chosen and sets selectedFilter to "20", the value the submit
 * listener passes to Controller.TranSactionHistory.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnBilledTranSaction_Date;
import com.ellelix.creditcard.R;

/**
 * Picks the last 20 transactions: highlights its button, as the transaction history screen does.
 */
public final class UnBilledDateRedSelectListener implements View.OnClickListener {
    public final UnBilledTranSaction_Date fragment;

    public UnBilledDateRedSelectListener(UnBilledTranSaction_Date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Setting all three buttons leaves one highlighted: the pressed one is white on bg_blue
        // and the others are appcolor on bg_blue_outline, whatever was picked before.
        fragment.last20Button.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.last10Button.setTextColor(fragment.getResources().getColor(R.color.appcolor));
        fragment.last30Button.setTextColor(fragment.getResources().getColor(R.color.appcolor));
        fragment.last20Button.setBackgroundResource(R.drawable.bg_blue);
        fragment.last10Button.setBackgroundResource(R.drawable.bg_blue_outline);
        fragment.last30Button.setBackgroundResource(R.drawable.bg_blue_outline);
        fragment.selectedFilter = "20";
    }
}

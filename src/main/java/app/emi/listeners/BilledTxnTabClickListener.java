/*
 * Marks the billed tab as the active one on the EMI calculate fragment. It sets the fragment's
 * label to the billed wording, gives the billed tab white text on a filled background, and gives
 * the unbilled tab black text on an outline background.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;
import com.ellelix.creditcard.R;

// click listener for the billed transaction tab
public final class BilledTxnTabClickListener implements View.OnClickListener {
    public final EmiCalculate_Frag fragment;

    public BilledTxnTabClickListener(EmiCalculate_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The field named unbilledLabel holds the label for whichever tab was clicked last, so
        // here it gets the billed text.
        fragment.unbilledLabel = "EMI for Billed Txn.";
        fragment.billedTxnText.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.unbilledTxnText.setTextColor(fragment.getResources().getColor(R.color.black));
        fragment.billedTxnText.setBackgroundResource(R.drawable.btn_blue_cir);
        fragment.unbilledTxnText.setBackgroundResource(R.drawable.btn_outline_blue_cir);
    }
}

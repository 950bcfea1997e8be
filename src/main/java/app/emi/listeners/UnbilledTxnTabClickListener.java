/*
 * Marks the unbilled tab as the active one on the EMI calculate fragment. It sets the fragment's
 * label to the unbilled wording, gives the unbilled tab white text on a filled background, and
 * gives the billed tab black text on an outline background.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;
import com.ellelix.creditcard.R;

// click listener for the unbilled transactions tab
public final class UnbilledTxnTabClickListener implements View.OnClickListener {
    public final EmiCalculate_Frag fragment;

    public UnbilledTxnTabClickListener(EmiCalculate_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This field is shared with BilledTxnTabClickListener, so it holds the label of whichever
        // tab was clicked last.
        fragment.unbilledLabel = "EMI for Unbilled Txn.";
        fragment.unbilledTxnText.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.billedTxnText.setTextColor(fragment.getResources().getColor(R.color.black));
        fragment.unbilledTxnText.setBackgroundResource(R.drawable.btn_blue_cir);
        fragment.billedTxnText.setBackgroundResource(R.drawable.btn_outline_blue_cir);
    }
}

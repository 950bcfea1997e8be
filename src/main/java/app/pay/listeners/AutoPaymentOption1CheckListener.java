/*
 * Keeps the three amount radios of the pay-amount screen exclusive from this button's side. It
 * also recomputes whether the other-amount field can be edited.
 */
package app.pay.listeners;

import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Pay.AutoPayment_Frag;

/**
 * One of the three amount choices: checking it clears the other two.
 */
public final class AutoPaymentOption1CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoPayment_Frag fragment;

    public AutoPaymentOption1CheckListener(AutoPayment_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.totalAmountRadio.setChecked(false);
            fragment.otherAmountRadio.setChecked(false);
        }
        // This runs on uncheck as well. Clearing the other radios fires their listeners with
        // isChecked false, and those only refresh this enabled state, so no loop arises.
        fragment.otherAmountEdit.setEnabled(fragment.otherAmountRadio.isChecked());
    }
}

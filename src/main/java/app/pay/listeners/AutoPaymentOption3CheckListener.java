package app.pay.listeners;

import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Pay.AutoPayment_Frag;

/**
 * One of the three amount choices: checking it clears the other two; only this one lets the amount be typed.
 */
public final class AutoPaymentOption3CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoPayment_Frag fragment;

    public AutoPaymentOption3CheckListener(AutoPayment_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.miniAmountRadio.setChecked(false);
            fragment.totalAmountRadio.setChecked(false);
        }
        fragment.otherAmountEdit.setEnabled(fragment.otherAmountRadio.isChecked());
    }
}

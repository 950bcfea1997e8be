package app.pay.listeners;

import android.view.View;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Pay.PayCardSelect_Frag;

/**
 * Confirm on the pay card-select screen: the chosen card's dues are stored; opens the amount screen.
 */
public final class CardSelectConfirmListener implements View.OnClickListener {
    public final PayCardSelect_Frag fragment;

    public CardSelectConfirmListener(PayCardSelect_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(CubCardsActivity.AUTOPAYMET);
    }
}

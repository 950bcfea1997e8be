/*
 * Cancel pops the host activity's fragment back stack just as the toolbar back listener does, so
 * the chosen period is dropped without a request.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnsettedTransaction_date;

/**
 * Cancel on the unsettled period screen.
 */
public final class UnsettledDateCloseListener implements View.OnClickListener {
    public final UnsettedTransaction_date fragment;

    public UnsettledDateCloseListener(UnsettedTransaction_date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}

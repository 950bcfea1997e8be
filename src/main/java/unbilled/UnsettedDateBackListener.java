/*
 * Pops the host activity's support fragment back stack when clicked, leaving the unsettled period
 * screen; defaultText is not read.
 */
package unbilled;

import android.view.View;

import com.ellelix.Cubfiles.Account.Unbilled.UnsettedTransaction_date;

/**
 * Toolbar back on the unsettled period screen.
 */
public final class UnsettedDateBackListener implements View.OnClickListener {
    public final UnsettedTransaction_date fragment;

    public UnsettedDateBackListener(UnsettedTransaction_date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}

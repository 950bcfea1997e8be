/*
 * Pops the host activity's support fragment back stack when clicked, so the transaction history
 * fragment gives way to the one shown before it.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.TranSactionHistroy;

public final class HistoryBackListener implements View.OnClickListener {
    public final TranSactionHistroy history;

    public HistoryBackListener(TranSactionHistroy history) {
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        history.getActivity().getSupportFragmentManager().popBackStack();
    }
}

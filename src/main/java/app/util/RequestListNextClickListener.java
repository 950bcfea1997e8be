/*
 * Click handler for a RequestList_Frg that asks the host activity to moveNextFragment(3). The host
 * must be a CubCardsActivity, or the cast throws ClassCastException.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.RequestList_Frg;
import com.ellelix.Cubfiles.CubCardsActivity;

public final class RequestListNextClickListener implements View.OnClickListener {
    public final RequestList_Frg requestListFragment;

    public RequestListNextClickListener(RequestList_Frg frg) {

        requestListFragment = frg;
    }

    @Override
    public void onClick(View view) {
        ((CubCardsActivity) requestListFragment.getActivity()).moveNextFragment(3);
    }
}

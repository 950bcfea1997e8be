/*
 * Back-button handler for a RequestList_Frg. It pops one entry from the host activity's fragment
 * back stack, returning to the previous fragment entry.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.RequestList_Frg;

public final class RequestListBackClickListener implements View.OnClickListener {
    public final RequestList_Frg requestListFragment;

    public RequestListBackClickListener(RequestList_Frg frg) {

        requestListFragment = frg;
    }

    @Override
    public void onClick(View view) {
        requestListFragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}

/*
 * Click handler for a RequestList_Frg that only shows a Notification dialog with a fixed message.
 * It navigates nowhere and sends no request.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.RequestList_Frg;
import com.ellelix.Testing.MfUtils;

public final class RequestListComingSoonClickListener implements View.OnClickListener {
    public final RequestList_Frg requestListFragment;

    public RequestListComingSoonClickListener(RequestList_Frg frg) {

        requestListFragment = frg;
    }

    @Override
    public void onClick(View view) {
        MfUtils.customDialogstatic(requestListFragment.getActivity(), "Notification", "Yet to Develop");
    }
}

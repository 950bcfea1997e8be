/*
 * Handles the fetch-bill reply. On success it stores the raw response under the key "GETBILL"
 * through LayoutConfig.pushAppData and then switches the activity with moveNextFragment(31). On
 * failure it shows the server's error message. The field named fragment holds the click listener,
 * whose own fragment field gives the screen.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class GetBillReceiver implements Receivers {
    public final BillingCycleFetchClick fragment;

    public GetBillReceiver(BillingCycleFetchClick fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void Issucess(String sts) {
        // The data is stored before navigating, in this order.
        LayoutConfig.pushAppData("GETBILL", sts);
        ((CubCardsActivity) fragment.fragment.getActivity()).moveNextFragment(31);
    }

    @Override
    public final void onAuthFailed(ErrorData errordata) {
        // errordata is dereferenced directly, so a null ErrorData would throw here.
        MfUtils.customDialogstatic(fragment.fragment.getActivity(), "Notification", errordata.getMessage());
    }
}

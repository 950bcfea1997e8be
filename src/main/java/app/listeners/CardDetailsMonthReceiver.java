/*
 * Callback holding a CardInfoClickListener. On success it hands the raw response to
 * LayoutConfig.pushAppData under LASTMONTH, runs CardDetailsFrag.collectCardNumbers on the
 * listener's owner, and then calls moveNextFragment(30) on the host activity. On auth failure it
 * passes the error message, titled Notification, to MfUtils.customDialogstatic.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Settings.CardDetailsFrag;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class CardDetailsMonthReceiver implements Receivers {
    public final CardInfoClickListener listener;

    public CardDetailsMonthReceiver(CardInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void Issucess(String str) {
        LayoutConfig.pushAppData("LASTMONTH", str);
        CardDetailsFrag.collectCardNumbers(listener.owner);
        ((CubCardsActivity) listener.owner.getActivity()).moveNextFragment(30);
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(listener.owner.getActivity(), "Notification", errorData.getMessage());
    }
}

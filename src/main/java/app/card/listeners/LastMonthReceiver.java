/*
 * Handles the response of the card info request made by CardInfoClickListener. A success caches
 * the response under "LASTMONTH" and then asks HomeShowCards.hasLastMonthData about the fragment.
 * If that check is true, it moves the CubCardsActivity to fragment 4; otherwise it shows "Record
 * not available". Errors are shown in a "Notification" dialog.
 */
package app.card.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class LastMonthReceiver implements Receivers {

    public final CardInfoClickListener cardInfoListener;

    public LastMonthReceiver(CardInfoClickListener cardInfoListener) {
        this.cardInfoListener = cardInfoListener;
    }

    @Override
    public void Issucess(String request) {
        // The entry is written before the check, so it holds this response even when the "Record
        // not available" dialog is shown.
        LayoutConfig.pushAppData("LASTMONTH", request);
        if (HomeShowCards.hasLastMonthData(cardInfoListener.fragment)) {
            LayoutConfig.pushAppData("LASTMONTH", request);
            ((CubCardsActivity) cardInfoListener.fragment.getActivity()).moveNextFragment(4);
        } else {
            MfUtils.customDialogstatic(cardInfoListener.fragment.getActivity(), "Notification", "Record not available");
        }
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(cardInfoListener.fragment.getActivity(), "Notification", error.getMessage());
    }

}

/*
 * Request callback: a success caches the response under "GMYDET" through LayoutConfig and moves
 * the hosting CubCardsActivity to fragment 37, while a failure shows the error message in a
 * "Notification" dialog over the fragment's activity.
 */
package app.card.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class CardStatementReceiver implements Receivers {

    public final HomeShowCards fragment;

    public CardStatementReceiver(HomeShowCards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Issucess(String request) {
        LayoutConfig.pushAppData("GMYDET", request);
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(37);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", error.getMessage());
    }

}

/*
 * Handles the reply to a request made for a CardInfo_frg. On success it stores the response in
 * LayoutConfig and calls moveNextFragment(37) on the host activity. On failure it shows the error
 * message in a Notification dialog.
 */
package app.util;

import com.ellelix.Cubfiles.Account.CardInfo_frg;
import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class CardInfoDataReceiver implements Receivers {

    public final CardInfo_frg fragment;

    public CardInfoDataReceiver(CardInfo_frg info_frg) {
        this.fragment = info_frg;
    }

    @Override
    public void Issucess(String response) {
        // The raw response string is stored under a fixed key before navigating. The fragment's
        // host must be a CubCardsActivity, or the cast throws ClassCastException.
        LayoutConfig.pushAppData("GMYDET",response);
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(37);

    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", error.getMessage());

    }
}

/*
 * Callback bound to a SetPinFrg. Success ignores the response body and calls moveNextFragment(2)
 * on the host activity, while auth failure passes the error message, titled Notification, to
 * MfUtils.customDialogstatic.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Settings.SetPinFrg;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class SetPinReceiver implements Receivers {
    public final SetPinFrg fragment;

    public SetPinReceiver(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void Issucess(String response) {
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(2);
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", errorData.getMessage());
    }
}

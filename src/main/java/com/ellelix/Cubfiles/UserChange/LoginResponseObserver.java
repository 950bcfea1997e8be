/*
 * Handles the login reply. Each string from the server is decrypted with TransmissionMessage,
 * parsed into a ReqResDto with Gson, and routed by its RCD code. Code 200 stores the TMG value
 * under USRLIN in LayoutConfig and asks CubCardsActivity to move to fragment 1, and code 100 shows
 * TMG in a dialog. Errors show a notification dialog while the fragment is still attached.
 */
package com.ellelix.Cubfiles.UserChange;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.remote.TransmissionMessage;
import com.ellelix.utils.GsonHelper;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class LoginResponseObserver extends DisposableObserver<String> {
    final LoginClickListener loginClickListener;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        new StringBuilder("Error occurred: ").append(th.getMessage());
        // getActivity() is null once the fragment has detached, so the dialog is skipped rather
        // than built without a context.
        if (loginClickListener.login.getActivity() != null) {
            MfUtils.customDialogstatic(loginClickListener.login.getActivity(), "Notification", "Error occurred: " + th.getMessage());
        }
    }

    @Override
    public void onNext(String str) {
        new StringBuilder("Received: ").append(str);
        ReqResDto dto = null;
        String decreyptData = TransmissionMessage.DecreyptData(str.trim());
        dto = GsonHelper.getGson().fromJson(decreyptData, ReqResDto.class);
        // Gson returns null for empty input, so a blank decrypted body is sent to onError.
        if (dto == null) {
            onError(new IllegalStateException("Unable to read server response"));
            return;
        }
        new StringBuilder("Received: ").append(decreyptData);
        dto.getTMG();
        // RCD values other than 200 and 100 are ignored, and getRCD must not return null at this
        // point.
        if (dto.getRCD().equalsIgnoreCase("200")) {
            LayoutConfig.pushAppData("USRLIN", dto.getTMG());
            // The host activity is cast to CubCardsActivity, so this fragment must be hosted
            // there.
            if (loginClickListener.login.getActivity() != null) {
                ((CubCardsActivity) loginClickListener.login.getActivity()).moveNextFragment(1);
            }
            dto.getTMG();
        } else if (dto.getRCD().equalsIgnoreCase("100") && loginClickListener.login.getActivity() != null) {
            dto.getTMG();
            MfUtils.customDialogstatic(loginClickListener.login.getActivity(), "Notification", dto.getTMG());
        }
    }

    public LoginResponseObserver(LoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }
}

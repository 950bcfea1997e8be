/*
 * Delivers the outcome of each response string to the given Receivers. If the trimmed text is
 * valid JSON, ErrorUtils.handleError gets it along with Controller.localDataSource. Otherwise
 * TransmissionMessage decrypts it and Gson builds a ReqResDto whose RCD picks the callback.
 * Throwables from the stream go through ErrorUtils as well.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class FailureDispatchResponseObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public FailureDispatchResponseObserver(Receivers receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onNext(String txt) {
        if (!txt.isEmpty() || !txt.equalsIgnoreCase("")){
            boolean isJson = HelperUtils.isValidJson(txt.trim());
            String responData = txt.trim();
            if (isJson) {
                ErrorUtils.handleError(responData,receiver, Controller.localDataSource);
            } else {
                String decdata = TransmissionMessage.DecreyptData(responData);
                // No callback fires when decryption returns null or an empty string.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);
                    // Success passes only TMG to Issucess. Both failure branches, "100" and any
                    // other code, keep the whole decrypted JSON so ErrorUtils can read its fields.
                    if (dto.getRCD().equalsIgnoreCase("200")) {
                        receiver.Issucess(dto.getTMG());
                    } else if (dto.getRCD().equalsIgnoreCase("100")) {
                        ErrorUtils.handleErrorfailure(decdata, receiver);
                    } else {
                        ErrorUtils.handleError(decdata, receiver);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.handleError(e, receiver, Controller.localDataSource);
    }

    @Override
    public void onComplete() {
    }
}

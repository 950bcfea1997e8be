/*
 * Routes server replies emitted as strings to a Receivers callback. Plain JSON replies are handed
 * to ErrorUtils with the local data source. Encrypted replies are decrypted, deserialised as
 * ReqResDto and split three ways on RCD. onError forwards throwables to ErrorUtils, and onComplete
 * is empty.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ErrorRoutingResponseObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public ErrorRoutingResponseObserver(Receivers receiver) {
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
                // A decryption that yields null or "" drops the reply quietly. The receiver gets
                // neither success nor failure for it.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);

                    // RCD is compared without regard to case. "200" yields the TMG payload, "100"
                    // yields a failure callback with the full text, and anything else goes to the
                    // generic error handler.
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

/*
 * Turns each string from an RxJava stream into one callback on a Receivers object. Non-empty text
 * that parses as JSON goes straight to ErrorUtils.handleError with the shared
 * Controller.localDataSource. Any other text is decrypted by TransmissionMessage, mapped to
 * ReqResDto with the shared Gson and routed by its RCD field. Stream errors also go to ErrorUtils,
 * and completion does nothing.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class CodeRoutingResponseObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public CodeRoutingResponseObserver(Receivers receiver) {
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
                // A null or empty decryption result ends the call with no callback, so the
                // receiver hears nothing for that item.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);

                    // Only RCD "200" (any letter case) unwraps the payload: Issucess receives just
                    // TMG, while "100" and every other code hand the whole decrypted text to
                    // ErrorUtils.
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

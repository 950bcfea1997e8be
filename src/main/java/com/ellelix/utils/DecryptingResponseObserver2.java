/*
 * Handles each emitted response string for one Receivers instance. Trimmed text that is valid JSON
 * is passed unchanged to ErrorUtils.handleError. Anything else is decrypted with
 * TransmissionMessage, parsed into ReqResDto and dispatched on its RCD code. Subscription errors
 * take the same ErrorUtils path, with Controller.localDataSource.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class DecryptingResponseObserver2 extends DisposableObserver<String> {
    private final Receivers receiver;

    public DecryptingResponseObserver2(Receivers receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onNext(String txt) {
        // Only an empty string skips all work. Whitespace-only text gets through and is trimmed
        // before both the JSON test and decryption.
        if (!txt.isEmpty() || !txt.equalsIgnoreCase("")){
            boolean isJson = HelperUtils.isValidJson(txt.trim());
            String responData = txt.trim();
            if (isJson) {
                ErrorUtils.handleError(responData,receiver, Controller.localDataSource);
            } else {
                String decdata = TransmissionMessage.DecreyptData(responData);
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);
                    // For example, RCD "200" calls Issucess(TMG), RCD "100" calls
                    // handleErrorfailure(decdata) and RCD "500" calls handleError(decdata).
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

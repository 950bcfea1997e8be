/*
 * Handles emitted strings on behalf of a Receivers instance. Trimmed JSON text is given to
 * ErrorUtils.handleError with Controller.localDataSource. Other text is decrypted through
 * TransmissionMessage, mapped to ReqResDto and sent to Issucess, handleErrorfailure or handleError
 * according to RCD. Errors on the stream are forwarded to ErrorUtils.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReceivedLoggingResponseObserver2 extends DisposableObserver<String> {
    private final Receivers receiver;

    public ReceivedLoggingResponseObserver2(Receivers receiver) {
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
                // Nothing reaches the receiver when decryption returns null or empty text.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);

                    // With RCD "200" the receiver sees only TMG. With "100" or any other value,
                    // the failure handlers get the full decrypted text.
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
        "Received: ".concat(txt);
    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.handleError(e, receiver, Controller.localDataSource);
    }

    @Override
    public void onComplete() {
    }
}

/*
 * Notifies a Receivers instance about each string a stream emits. Valid JSON after trimming goes
 * to ErrorUtils.handleError together with Controller.localDataSource. Other input is decrypted
 * with TransmissionMessage, parsed into ReqResDto and routed on RCD. onError forwards to
 * ErrorUtils, and onComplete does nothing.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReceiverNotifyingObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public ReceiverNotifyingObserver(Receivers receiver) {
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
                // If decryption gives null or "", the method returns without calling the receiver.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);
                    // Example: RCD "200" with TMG "x" calls Issucess("x"). RCD "100" passes the
                    // full decrypted text to handleErrorfailure, and any other code passes it to
                    // handleError.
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

/*
 * Converts each emitted response string into one receiver callback. JSON text is passed to
 * ErrorUtils.handleError with the local data source. Non-JSON text is decrypted by
 * TransmissionMessage and read by Gson as ReqResDto, whose RCD decides the target. Stream errors
 * reach ErrorUtils, and completion is ignored.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReceiverResponseObserver2 extends DisposableObserver<String> {
    private final Receivers receiver;

    public ReceiverResponseObserver2(Receivers receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onNext(String txt) {
        // Empty strings produce no callback. Every other string is trimmed once, and the trimmed
        // copy feeds both the JSON test and decryption.
        if (!txt.isEmpty() || !txt.equalsIgnoreCase("")){
            boolean isJson = HelperUtils.isValidJson(txt.trim());
            String responData = txt.trim();
            if (isJson) {
                ErrorUtils.handleError(responData,receiver, Controller.localDataSource);
            } else {
                String decdata = TransmissionMessage.DecreyptData(responData);
                // Decryption returning null or empty text ends the item silently, before Gson is
                // called.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);

                    // "200" sends TMG to Issucess, "100" the full text to handleErrorfailure and
                    // any other code the full text to handleError.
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

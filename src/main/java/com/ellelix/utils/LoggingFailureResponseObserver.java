/*
 * Consumes response strings for one Receivers target. JSON text is passed directly to
 * ErrorUtils.handleError with the local data source. Non-JSON text is decrypted via
 * TransmissionMessage, read into ReqResDto and routed by RCD to Issucess, handleErrorfailure or
 * handleError. Errors signalled on the stream reach ErrorUtils, and completion is ignored.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class LoggingFailureResponseObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public LoggingFailureResponseObserver(Receivers receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onNext(String txt) {
        // Empty input produces no callback. Other input is trimmed once and the trimmed form is
        // used for both the JSON check and decryption.
        if (!txt.isEmpty() || !txt.equalsIgnoreCase("")){
            "Received: ".concat(txt);
            boolean isJson = HelperUtils.isValidJson(txt.trim());
            String responData = txt.trim();
            if (isJson) {
                ErrorUtils.handleError(responData,receiver, Controller.localDataSource);
            } else {
                "Received: ".concat(txt);
                String decdata = TransmissionMessage.DecreyptData(responData);
                // A null or empty decryption result leaves the receiver without any callback.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);

                    // Case-insensitive match, so "200" sends TMG to Issucess and "100" sends
                    // decdata to handleErrorfailure.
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

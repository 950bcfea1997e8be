/*
 * Passes each response string from a subscription to a Receivers callback. JSON text is treated by
 * ErrorUtils.handleError with the local data source. Other text is decrypted, turned into
 * ReqResDto by Gson and dispatched on RCD. Stream errors take the ErrorUtils path, and completion
 * is a no-op.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReceiverCallbackObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public ReceiverCallbackObserver(Receivers receiver) {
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
                // A null or empty decrypted result is dropped with no notification.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);
                    // RCD is matched ignoring case: "200" gives Issucess(TMG), "100" gives
                    // handleErrorfailure and every other value gives handleError, the last two
                    // with the whole decrypted text.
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

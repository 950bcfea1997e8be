/*
 * Relays RxJava string responses to a Receivers callback. A body that is already valid JSON counts
 * as an error and goes to ErrorUtils with Controller.localDataSource. Other text is passed through
 * TransmissionMessage.DecreyptData and parsed into a ReqResDto, whose RCD selects success, failure
 * or error handling.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReceiverResponseHandler extends DisposableObserver<String> {
    final Receivers receiver;

    @Override
    public void onComplete() {
    }

    public ReceiverResponseHandler(Receivers receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.handleError(e, this.receiver, Controller.localDataSource);
    }

    @Override
    public void onNext(String data) {
        if (!data.isEmpty() || !data.equalsIgnoreCase("")) {
            if (HelperUtils.isValidJson(data.trim())) {
                ErrorUtils.handleError(data.trim(), this.receiver, Controller.localDataSource);
                return;
            }
            String dataS = TransmissionMessage.DecreyptData(data.trim());
            // If DecreyptData yields null or empty text, the response is ignored and no receiver
            // method runs.
            if (dataS != null && !dataS.isEmpty()) {
                ReqResDto rqs = GsonHelper.getGson().fromJson(dataS, ReqResDto.class);
                if (rqs.getRCD().equalsIgnoreCase("200")) {
                    this.receiver.Issucess(rqs.getTMG());
                } else if (rqs.getRCD().equalsIgnoreCase("100")) {
                    // Code 100 gives handleErrorfailure the decrypted text rather than the DTO,
                    // while any other code, such as 404, falls to the two-argument handleError.
                    ErrorUtils.handleErrorfailure(dataS, this.receiver);
                } else {
                    ErrorUtils.handleError(dataS, this.receiver);
                }
            }
        }
    }
}

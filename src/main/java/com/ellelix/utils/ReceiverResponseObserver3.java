/*
 * Routes each string response from an RxJava stream to a Receivers callback. The input is trimmed
 * once, and the same trimmed text drives both the JSON check and the DecreyptData call. Plain JSON
 * is handled as an error together with Controller.localDataSource. Decrypted text is parsed into a
 * ReqResDto, and its RCD chooses between Issucess, handleErrorfailure and handleError.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReceiverResponseObserver3 extends DisposableObserver<String> {
    final Receivers receiver;

    public ReceiverResponseObserver3(Receivers receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onNext(String data) {
        if (!data.isEmpty() || !data.equalsIgnoreCase("")) {
            boolean isvaljson = HelperUtils.isValidJson(data.trim());
            String dataD = data.trim();
            if (isvaljson == true) {
                ErrorUtils.handleError(dataD, receiver, Controller.localDataSource);
            } else {
                String dataS = TransmissionMessage.DecreyptData(dataD);
                // Null or empty output from DecreyptData ends handling silently.
                if (dataS != null && !dataS.isEmpty()) {
                    ReqResDto rqs = GsonHelper.getGson().fromJson(dataS, ReqResDto.class);
                    if (rqs.getRCD().equalsIgnoreCase("200")) {
                        String AUTTKN = rqs.getTMG();
                        receiver.Issucess(AUTTKN);
                    } else if (rqs.getRCD().equalsIgnoreCase("100")) {
                        // For 100 the whole decrypted string is passed on, not the parsed DTO; any
                        // other code, for example 500, takes the else branch.
                        ErrorUtils.handleErrorfailure(dataS, receiver);
                    } else {
                        ErrorUtils.handleError(dataS, receiver);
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

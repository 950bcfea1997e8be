/*
 * Routes each string response to a Receivers. JSON bodies are unencrypted errors and go to
 * ErrorUtils together with Controller's LocalDataSource. Other bodies are decrypted by
 * TransmissionMessage and dispatched on RCD: "200" calls Issucess with TMG, "100" goes to
 * handleErrorfailure and any other code to handleError. Stream errors go through the Throwable
 * overload.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ReceiverResponseObserverAlt extends DisposableObserver<String> {


    final Receivers receiver;
    public void onNext(String apiResponse) {
        if(apiResponse.isEmpty() || apiResponse.equalsIgnoreCase(""))
        {
            return;
        }
        String jsonResponse = (String) apiResponse;
        if (HelperUtils.isValidJson(jsonResponse.trim())) {
            ErrorUtils.handleError(jsonResponse.trim(), receiver, Controller.localDataSource);
        } else {

            String decrypted = TransmissionMessage.DecreyptData(jsonResponse.trim());

            // A null or empty decryption result stops processing without telling the receiver.
            if (decrypted != null && !decrypted.isEmpty()) {
                ReqResDto dto = GsonHelper.getGson().fromJson(decrypted, ReqResDto.class);
                if (dto.getRCD().equalsIgnoreCase("200")) {

                    receiver.Issucess(dto.getTMG());
                } else {
                    if(dto.getRCD().equalsIgnoreCase("100"))
                    {
                        // Code "100" is passed on as ErrorData "100"; every other non-200 code
                        // becomes "3000".
                        ErrorUtils.handleErrorfailure(decrypted, receiver);
                    }
                    else
                    {
                        ErrorUtils.handleError(decrypted, receiver);
                    }



                }
            }


        }
    }

    public ReceiverResponseObserverAlt(Receivers c) {
        this.receiver = c;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.handleError(e,  receiver, Controller.localDataSource);
    }
}

/*
 * Maps each response string to a Receivers callback. JSON text goes to ErrorUtils.handleError with
 * the local data source. Other text is decrypted and parsed into ReqResDto with no check on the
 * decrypted string. A missing DTO is reported through onAuthFailed instead, and a present one is
 * routed by RCD. Stream errors go to ErrorUtils.
 */
package com.ellelix.utils;

import com.ellelix.dto.ErrorData;
import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class PlainResponseObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public PlainResponseObserver(Receivers receiver) {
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
                // Unlike the null check on the DTO below, the decrypted string goes to Gson as is.
                // Gson returns null for null input, which reaches the dto == null branch.
                String decdata = TransmissionMessage.DecreyptData(responData);
                Gson gson = GsonHelper.getGson();
                ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);
                if (dto == null) {
                    // A reply that yields no DTO is reported as an auth failure built from
                    // ErrorData code "3000". The return stops before RCD is read.
                    receiver.onAuthFailed(ErrorData.getErrorData("3000"));
                    return;
                }

                // "200" is a success, "100" goes to the failure handler and any other RCD to
                // handleError.
                if (dto.getRCD().equalsIgnoreCase("200")) {
                    receiver.Issucess(dto.getTMG());
                    dto.getTMG();
                } else if (dto.getRCD().equalsIgnoreCase("100")) {
                    ErrorUtils.handleErrorfailure(decdata, receiver);
                } else {
                    ErrorUtils.handleError(decdata, receiver);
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

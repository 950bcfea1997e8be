/*
 * Observes response strings and notifies a Receivers instance. Valid JSON after trimming goes to
 * ErrorUtils.handleError with Controller.localDataSource. Other text is decrypted with
 * TransmissionMessage and parsed with the shared Gson into ReqResDto, whose RCD chooses the
 * callback. Stream errors are routed through ErrorUtils, and onComplete has no effect.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class NullCheckedResponseObserver extends DisposableObserver<String> {
    private final Receivers receiver;

    public NullCheckedResponseObserver(Receivers receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onNext(String txt) {
        // An empty string is skipped entirely. Any other text, even whitespace, is trimmed and
        // processed.
        if (!txt.isEmpty() || !txt.equalsIgnoreCase("")){
            boolean isJson = HelperUtils.isValidJson(txt.trim());
            String responData = txt.trim();
            if (isJson) {
                ErrorUtils.handleError(responData,receiver, Controller.localDataSource);
            } else {
                String decdata = TransmissionMessage.DecreyptData(responData);
                // Gson runs only on a non-null, non-empty decryption. Otherwise the item ends
                // silently with no receiver call.
                if (decdata != null && !decdata.isEmpty()) {
                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);

                    // "200" passes TMG to Issucess, "100" passes the whole decrypted text to
                    // handleErrorfailure and any other code to handleError.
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

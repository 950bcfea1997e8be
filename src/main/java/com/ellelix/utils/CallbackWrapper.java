/*
 * Checks each string response before passing it on. A body that already parses as a JSON object is
 * treated as a plain server error. Anything else is hex AES ciphertext, decrypted with the
 * LocalDataSource key and the fixed IV and read as a ReqResDto. Only RCD "200" reaches the
 * subclass's onSuccess; stream errors, unreadable bodies and other codes go to ErrorUtils, which
 * reaches the listener only if it implements Receivers.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.local.LocalDataSource;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * helper class to check server error
 */

public abstract class CallbackWrapper<T, U> extends DisposableObserver<T> {

    private U listener;
    private  LocalDataSource localDataSource;

    public CallbackWrapper(U listener, LocalDataSource local) {
        this.listener = listener;
        this.localDataSource=local;

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.handleError(e, listener,localDataSource);
    }

    @Override
    public void onNext(T apiResponse) {
        // The cast requires T to be String; any other element type throws ClassCastException here.
        String jsonResponse = (String) apiResponse;
        if (HelperUtils.isValidJson(jsonResponse.trim())) {
            ErrorUtils.handleError(jsonResponse.trim(), listener,localDataSource);
        } else {
            String decrypted = CipherUtils.getDecryptedData(jsonResponse.trim(),  localDataSource.getSymmetricAes());
            ReqResDto dto = GsonHelper.getGson().fromJson(decrypted, ReqResDto.class);
            // A failed decryption returns "", which Gson reads as null, so that case goes to
            // onError and is reported as "3000".
            if (dto == null) {
                onError(new IllegalStateException("Unable to read server response"));
                return;
            }
            boolean success = dto.getRCD().equals("200");
            dto.getTMG();
            if (success) {
                onSuccess(dto);
            } else {
                // The two-argument overload reports every code as "3000", even "501", so only the
                // plain-JSON and Throwable paths reach the session-clear branch.
                ErrorUtils.handleError(decrypted, listener);
            }
        }
    }

    /**
     * it will be called on success
     *
     * @param data decrypted response
     */
    public abstract void onSuccess(ReqResDto data);

}

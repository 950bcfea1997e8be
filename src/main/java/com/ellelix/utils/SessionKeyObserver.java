/*
 * Completes a session-key exchange for a Controller. Each emitted string is trimmed, and JSON text
 * is treated as an error for the controller's receivers. Other text is decrypted with the firstKey
 * passed in at construction, not a stored session key. When the reply carries RCD "100" and TCD
 * "12001", the session ID and symmetric key are stored in Controller.localDataSource,
 * owner.aesSecureBean is replaced, Controller.sessionID is set and owner.authe() is called. Any
 * other RCD or TCD is ignored.
 */
package com.ellelix.utils;

import android.annotation.SuppressLint;

import com.ellelix.dto.AESData;
import com.ellelix.dto.ErrorData;
import com.ellelix.dto.ReqResDto;
import com.google.gson.Gson;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.DisposableObserver;

public final class SessionKeyObserver extends DisposableObserver<String> {
    private final String firstKey;
    private final Controller owner;

    public SessionKeyObserver(Controller controller, String firstKey) {
        this.owner = controller;
        this.firstKey = firstKey;
    }

    @SuppressLint("CheckResult")

    @Override
    public void onNext(@NonNull String txt) {
        String enckey = txt;
        // Only an empty string skips processing. Whitespace-only text continues and is trimmed.
        if (!txt.isEmpty() || !txt.equalsIgnoreCase("")){
            try {
                boolean isJson = HelperUtils.isValidJson(enckey.trim());
                enckey = enckey.trim();
                if (isJson) {
                    ErrorUtils.handleError(enckey, owner.receivers, Controller.localDataSource);
                } else {
                    // Decryption here uses firstKey, not a key saved in localDataSource.
                    String decdata = CipherUtils.getDecryptedData(enckey, firstKey);

                    Gson gson = GsonHelper.getGson();
                    ReqResDto dto = gson.fromJson(decdata, ReqResDto.class);
                    if (dto == null) {
                        // receivers may be null here, so the auth-failure callback is skipped in
                        // that case.
                        if (owner.receivers != null) {
                            owner.receivers.onAuthFailed(ErrorData.getErrorData("3000"));
                        }
                        return;
                    }

                    // Only this one RCD and TCD pair has an effect. Other combinations return with
                    // no callback.
                    if (dto.getRCD().equalsIgnoreCase("100")) {

                        if (dto.getTCD().equalsIgnoreCase("12001")) {
                            Controller.localDataSource.saveSessionId(dto.getSID());
                            // The symmetric key is first saved as the raw TMG, then overwritten
                            // with the key from the AESData parsed out of TMG. The session ID is
                            // stored and assigned before authe() runs.
                            Controller.localDataSource.saveSymmetricKey(dto.getTMG());
                            owner.aesSecureBean = (AESData) owner.aesSecureBean.getObject(dto.getTMG());
                            Controller.localDataSource.saveSymmetricKey(owner.aesSecureBean.getKey());
                            Controller.sessionID = dto.getSID();
                            owner.authe();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the block, including one from a handler or authe(), is rethrown
                // as a RuntimeException that carries only the original message, not the cause.
                e.getMessage();throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Stream errors (no server, a failed request) go to the receivers, as on the other observers.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        ErrorUtils.handleError(e, owner.receivers, Controller.localDataSource);
    }

    @Override
    public void onComplete() {
    }
}

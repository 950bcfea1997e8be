/*
 * Turns each emitted response string into a receiver callback without first checking its length.
 * JSON text goes to ErrorUtils. Other text is decrypted and parsed. A null parse result reports
 * the ErrorData for code "3000" to onAuthFailed, and otherwise RCD selects Issucess,
 * handleErrorfailure or handleError. Stream errors go to ErrorUtils.
 */
package com.ellelix.utils;

import com.ellelix.dto.ErrorData;
import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class UnguardedResponseObserver extends DisposableObserver<String> {
        final Receivers receiver;

        public UnguardedResponseObserver(Receivers receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onNext(String resopnes) {
            // An empty string goes straight to isValidJson and, if rejected there, on to
            // decryption.
            if (HelperUtils.isValidJson(resopnes.trim())) {
                ErrorUtils.handleError(resopnes.trim(), receiver, Controller.localDataSource);
            } else {
                String s = "Received: " + resopnes;
                String decreypt = TransmissionMessage.DecreyptData(resopnes.trim());
                // Gson returns null for null or empty input, which the next check catches.
                ReqResDto rrd = GsonHelper.getGson().fromJson(decreypt, ReqResDto.class);
                if (rrd == null) {
                    // Reports the ErrorData built for code "3000" and returns, so no status
                    // dispatch runs.
                    receiver.onAuthFailed(ErrorData.getErrorData("3000"));
                    return;
                }

                s = "Received: " + decreypt;
                s = rrd.getTMG();
                // Past the null check, RCD must be non-null for this comparison.
                if (rrd.getRCD().equalsIgnoreCase("200")) {
                    receiver.Issucess(rrd.getTMG());
                } else if (rrd.getRCD().equalsIgnoreCase("100")) {
                    ErrorUtils.handleErrorfailure(decreypt, receiver);
                } else {
                    ErrorUtils.handleError(decreypt, receiver);
                }

            }
        }

        @Override
        public void onError(Throwable e) {
            String s = "Error occurred: " + e.getMessage();
            ErrorUtils.handleError(e, receiver, Controller.localDataSource);
        }

        @Override
        public void onComplete() {
        }
    }

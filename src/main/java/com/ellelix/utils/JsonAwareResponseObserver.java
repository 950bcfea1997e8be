/*
 * Listens to a reactive stream of response strings and reports each to one Receivers instance. A
 * response that passes the JSON check is an error handled by ErrorUtils. Otherwise it is decrypted
 * and parsed into ReqResDto, and its RCD chooses between success, the "100" failure path and the
 * general error path.
 */
package com.ellelix.utils;

import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.TransmissionMessage;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class JsonAwareResponseObserver extends DisposableObserver<String> {
        final Receivers receiver;

        public JsonAwareResponseObserver(Receivers receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onNext(String resopnes) {
            if (!resopnes.isEmpty() || !resopnes.equalsIgnoreCase("")) {
                // The JSON check decides the branch, so a body that parses as JSON never reaches
                // decryption.
                if (HelperUtils.isValidJson(resopnes.trim())) {
                    ErrorUtils.handleError(resopnes.trim(), receiver, Controller.localDataSource);
                } else {
                    String decreypt = TransmissionMessage.DecreyptData(resopnes.trim());
                    if (decreypt != null && !decreypt.isEmpty()) {
                        ReqResDto rrd = GsonHelper.getGson().fromJson(decreypt, ReqResDto.class);
                        // Example: RCD "200" with TMG "done" calls receiver.Issucess("done").
                        if (rrd.getRCD().equalsIgnoreCase("200")) {
                            receiver.Issucess(rrd.getTMG());
                        } else if (rrd.getRCD().equalsIgnoreCase("100")) {
                            ErrorUtils.handleErrorfailure(decreypt, receiver);
                        } else {
                            // Codes such as "500" or "" end here with the decrypted text.
                            ErrorUtils.handleError(decreypt, receiver);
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

/*
 * Turns string responses from an RxJava stream into actions for a Controller. A response that
 * already parses as JSON goes straight to ErrorUtils.handleError. Any other text is passed through
 * TransmissionMessage.DecreyptData and parsed into a ReqResDto, and its RCD picks the action. The
 * observer reads the controller's receivers plus the static Controller.contexts and
 * Controller.localDataSource, so these must be set before responses arrive.
 */
package com.ellelix.utils;

import android.content.Intent;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.dto.ReqResDto;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.remote.TransmissionMessage;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ControllerObserver extends DisposableObserver<String> {
    final Controller controller;

    @Override
    public void onNext(String data) {
        // Only non-empty strings are handled; an empty emission is dropped and no callback runs.
        if (!data.isEmpty() || !data.equalsIgnoreCase("")) {
            boolean isvaljson = HelperUtils.isValidJson(data);
            if (isvaljson == false) {
                String dataD = TransmissionMessage.DecreyptData(data.trim());
                ReqResDto rqs = GsonHelper.getGson().fromJson(dataD, ReqResDto.class);
                // A null DTO is reported as an auth failure with error code 3000, and only when
                // receivers exist.
                if (rqs == null) {
                    if (controller.receivers != null) {
                        controller.receivers.onAuthFailed(ErrorData.getErrorData("3000"));
                    }
                    return;
                }
                if (rqs.getRCD().equalsIgnoreCase("200")) {
                    String AUTTKN = rqs.getTMG();
                    // On 200, the TMG value is stored under USRLIN before the card screen opens.
                    LayoutConfig.pushAppData("USRLIN", AUTTKN);
                    Intent intent = new Intent(Controller.contexts, CubCardsActivity.class);
                    // NEW_TASK lets startActivity run from Controller.contexts even when that
                    // context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Controller.contexts.startActivity(intent);
                } else if (rqs.getRCD().equalsIgnoreCase("100")) {
                    String AUTTKN = rqs.getTMG();
                    MfUtils.customDialogstatic(Controller.contexts, "Alert", AUTTKN);
                } else if (rqs.getRCD().equalsIgnoreCase("600")) {
                    String AUTTKN = rqs.getTMG();
                }
            } else {
                String dataD = data.trim();
                ErrorUtils.handleError(dataD, controller.receivers, Controller.localDataSource);
            }
        }
    }

    public ControllerObserver(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onError(Throwable e) {
        ErrorUtils.handleError(e, controller.receivers, Controller.localDataSource);
    }

    @Override
    public void onComplete() {

    }
}

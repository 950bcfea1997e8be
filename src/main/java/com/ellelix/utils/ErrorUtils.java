/*
 * Turns failures into ErrorData and delivers them through Receivers.onAuthFailed. The String
 * overloads parse a JSON body into ReqResDto and pass on its TMG message. The Throwable overload
 * maps HTTP, timeout and I/O errors to fixed codes. A "501" body or a 404/5xx status goes through
 * handleSessionClear, which reports "501". Listeners that are not Receivers are told nothing.
 */
package com.ellelix.utils;

import android.annotation.SuppressLint;

import com.ellelix.dto.ErrorData;
import com.ellelix.dto.ReqResDto;
import com.ellelix.local.LocalDataSource;

import io.reactivex.rxjava3.annotations.NonNull;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * this class is used to handle error
 */

public class ErrorUtils {


    /**
     * Reports "3000" whatever the RCD is; a null or empty res makes Gson return null, and getTMG
     * then throws NullPointerException.
     */
    public static <T> void handleError(String res, T listener) {
        ReqResDto dto = GsonHelper.getGson().fromJson(res, ReqResDto.class);
        setListener(listener, new ErrorData("3000",dto.getTMG()));

    }
    public static <T> void handleError(String res, T listener, LocalDataSource local) {
        if (local != null) {

            String xSessionId = local.getSymmetricAes();
        }

        ReqResDto dto = GsonHelper.getGson().fromJson(res, ReqResDto.class);
        // Only an RCD of exactly "501" takes the session path; every other code is reported as
        // "3000" with the server message.
        if (dto.getRCD().equals("501")) {
            handleSessionClear(listener, local);
        } else {
            setListener(listener, new ErrorData("3000",dto.getTMG()));
        }
    }

    @SuppressLint("LongLogTag")
    public static <T> void handleError(@NonNull Throwable throwable, T listener, LocalDataSource local) {

        if (local != null) {

            String xSessionId = local.getSessionId();
            String symmetric = local.getSymmetricAes();
            String m = throwable.getMessage();
        }


        if (throwable instanceof retrofit2.HttpException) {
            String m = throwable.getMessage();
            int httpCode = ((retrofit2.HttpException) throwable).response().code();
            // Status 404 and every status from 500 to 599 go to session clear and are reported as
            // "501". For example, 503 gives "501" and 401 gives "3000".
            if (httpCode == 404 || (httpCode > 499 && httpCode < 600)) {
                m = throwable.getMessage();
                handleSessionClear(listener, local);
            } else {
                setListener(listener, ErrorData.getErrorData("3000"));
            }
        } else if (throwable instanceof SocketTimeoutException) {
            String m = throwable.getMessage();
            setListener(listener, ErrorData.getErrorData("3001"));
        } else if (throwable instanceof IOException) {
            String m = throwable.getMessage();
            setListener(listener, ErrorData.getErrorData("3002"));
        } else {
            setListener(listener, ErrorData.getErrorData("3000"));
        }

    }

    /**
     * Same parsing as handleError, but tags the server message with code "100".
     */
    public static <T> void handleErrorfailure(String res, T listener) {
        ReqResDto dto = GsonHelper.getGson().fromJson(res, ReqResDto.class);
        setListener(listener, new ErrorData("100",dto.getTMG()));

    }

    public static <T> void handleSessionClear(T listener, LocalDataSource local) {
        // A non-Receivers listener returns here, and a null listener passes through but is ignored
        // by setListener.
        if (!(listener instanceof Receivers) && listener != null) {
            return;
        }
        setListener(listener, ErrorData.getErrorData("501"));
    }


    /**
     * this method is used to pass error data to its listener
     *
     * @param listener object listening to this event
     * @param data     event data which should be send to listener
     * @param <T>      type of listener
     */
    private static <T> void setListener(T listener, ErrorData data) {
        // instanceof is false for null, so a null listener is silently skipped.
        if (listener instanceof Receivers) {
            ((Receivers) listener).onAuthFailed(data);
        }
    }
}

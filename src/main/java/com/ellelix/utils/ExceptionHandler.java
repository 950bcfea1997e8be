package com.ellelix.utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ExceptionHandler {
    public static String getError(Throwable throwable) {
        if (throwable instanceof i5.j_2) {
            int httpCode = ((i5.j_2) throwable).a();

            new StringBuilder("HTTP Code: ").append(httpCode);

            return "Server error (Code: " + httpCode + ")";

        } else if (throwable instanceof SocketTimeoutException) {


            return "The request timed out. Please try again.";

        } else if (throwable instanceof IOException) {

            return "No internet connection. Check your network.";
        } else {

            new StringBuilder("Unexpected error occurred: ").append(throwable.getMessage());
            return "An unexpected error occurred. Please try again.";
        }
    }
}

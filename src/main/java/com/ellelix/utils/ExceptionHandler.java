/*
 * Maps a Throwable to a message for the user. HTTP errors include their status code, for example
 * 404 gives "Server error (Code: 404)". Timeouts and other I/O errors get fixed texts, and
 * anything else gets a generic text.
 */
package com.ellelix.utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ExceptionHandler {
    public static String getError(Throwable throwable) {
        if (throwable instanceof retrofit2.HttpException) {
            int httpCode = ((retrofit2.HttpException) throwable).code();

            new StringBuilder("HTTP Code: ").append(httpCode);

            return "Server error (Code: " + httpCode + ")";

        } else if (throwable instanceof SocketTimeoutException) {


            return "The request timed out. Please try again.";

        } else if (throwable instanceof IOException) {

            // Only non-timeout IOExceptions reach this branch, because the branch above already
            // catches SocketTimeoutException, which is a subclass of IOException.
            return "No internet connection. Check your network.";
        } else {

            new StringBuilder("Unexpected error occurred: ").append(throwable.getMessage());
            return "An unexpected error occurred. Please try again.";
        }
    }
}

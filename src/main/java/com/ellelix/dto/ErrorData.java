package com.ellelix.dto;

/**
 * An error handed to Receivers.onAuthFailed: the code and the message to show.
 */
public class ErrorData {
    private final String code;
    private final String message;

    public ErrorData(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The errors the SDK raises itself: 501 session ended, 3001 time-out, 3002 no network. */
    public static ErrorData getErrorData(String code) {
        switch (code) {
            case "501":
                return new ErrorData(code, "Your session has expired. Please login again.");
            case "3001":
                return new ErrorData(code, "The request timed out. Please try again.");
            case "3002":
                return new ErrorData(code, "No internet connection. Check your network.");
            default:
                return new ErrorData(code, "An unexpected error occurred. Please try again.");
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

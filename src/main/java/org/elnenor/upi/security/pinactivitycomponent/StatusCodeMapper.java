package org.elnenor.upi.security.pinactivitycomponent;

/** Maps the message of a failed offline flow to the status the app receives. */
public class StatusCodeMapper {
    public static int toStatusCode(String message) {
        switch (message) {
            case "Invalid State":
                return 409;
            case "Exception during json operation":
                return 422;
            case "Sync unavailable":
                return 503;
            default:
                return 500;
        }
    }
}

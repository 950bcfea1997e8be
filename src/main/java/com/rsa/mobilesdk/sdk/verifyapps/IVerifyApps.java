/*
 * Declares asynchronous checks for harmful installed apps and for whether app verification is
 * turned on, each reporting through a ResultCallback2, plus a hook to release held resources. The
 * nested enum pairs each outcome with a success flag, a code string and a message that
 * implementations copy into the status they report.
 */
package com.rsa.mobilesdk.sdk.verifyapps;

import app.scan3.ResultCallback2;

public interface IVerifyApps {

    void checkHarmfulApps(ResultCallback2 callback);

    void checkVerifyAppsEnabled(ResultCallback2 callback);

    enum VerifyAppsMessages {
        SUCCESS(true, "RSA-200", "Success"),
        SAFETY_NET_CLIENT_ERROR(false, "RSA-300", "SafetyNet client instance is null"),
        SAFETY_NET_DEPENDENCY_MISSING(false, "RSA-302", "Missing required SafetyNet dependency"),
        GENERAL_ERROR_VERIFY_APPS(false, "RSA-500", "Failed to get valid response from SafetyNet Verify apps API"),
        /**
         * Only SUCCESS carries a true status; every other constant marks a failure with its own
         * code.
         */
        GENERAL_ERROR(false, "RSA-301", "Something went wrong while processing");

        private boolean status;
        private String code;
        private String message;

        VerifyAppsMessages(boolean status, String code, String message) {
            this.status = status;
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean getStatus() {
            return status;
        }
    }

    void releaseResources();
}

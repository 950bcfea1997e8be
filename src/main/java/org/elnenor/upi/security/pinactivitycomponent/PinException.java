/*
 * Checked exception that copies the code and message of an ErrorCode into public fields, the
 * message also becoming the exception's own message.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public class PinException extends Exception {
    public int errorCode;
    public String errorMessage;

    public PinException(ErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode.getCode();
        this.errorMessage = errorCode.getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage(){
        return errorMessage;
    }

    @Override
    public String toString() {
        // A code 5 with message "X" prints as "Error 5 : X".
        return "Error " + errorCode + " : " + errorMessage;
    }
}

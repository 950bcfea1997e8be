package org.elnenor.upi.security.pinactivitycomponent;

/** Request codes of the device-credential prompts CredentialFlow starts for a result. */
public class RequestCode {
    public static final Integer TRANSACTION_SIGNATURE = 101;
    public static final Integer LOGS_SIGNATURE = 102;
}

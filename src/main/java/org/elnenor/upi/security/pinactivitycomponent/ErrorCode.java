/*
 * Fixed error constants, each with a numeric code and a readable message: 1001 to 1005 for
 * specific failures and 1099 for an unknown error.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public enum ErrorCode {
    KEYS_NOT_VALID(1001, "Keys are not valid"),
    KEY_CODE_EMPTY(1002, "Key code is empty"),
    KEY_CODE_INVALID(1003, "Key code is invalid"),
    TRUST_NOT_VALID(1004, "Trust is not valid"),
    PARSER_MIS_CONFIG(1005, "Parser is misconfigured"),
    UNKNOWN_ERROR(1099, "Unknown error");

    /**
     * Each constant has its own code, so getCode picks out one constant.
     */
    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}

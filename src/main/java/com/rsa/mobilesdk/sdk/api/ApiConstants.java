package com.rsa.mobilesdk.sdk.api;

/** The attestation server's methods and the client's own status messages. */
public final class ApiConstants {

    /**
     * INVALID has code -1 and null name and type, so callers must check for it before using either
     * string.
     */
    public enum ApiMethods {
        //Whenever new method added to the list, please add methodName for that method
        GET_NONCE(1, "/getNonce", "POST"),
        VALIDATE_SAFETYNET_RESPONSE(2, "/validateSafetyNetResponse", "POST"),
        INVALID(-1, null,null);

        private int methodCode;
        private String methodName;
        private String methodType;

        ApiMethods(int methodCode, String methodName, String methodType){
            this.methodCode = methodCode;
            this.methodName = methodName;
            this.methodType = methodType;
        }

        public int getMethodCode(){
            return methodCode;
        }
        public  String getMethodName(){
            return methodName;
        }

        public String getMethodType() {
            return methodType;
        }
    }

    /** Failures found in a reply before its payload is read. */
    public enum InternalMessages {
        STATUS_NOT_AVAILABLE(601, "Status not available in the response"),
        INVALID_JSON(602, "Response is not valid JSON"),
        NONCE_NOT_AVAILABLE(603, "Nonce not available in the response");

        private final int code;
        private final String message;

        InternalMessages(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}

package com.rsa.mobilesdk.sdk.api;

    /**
     * INVALID has code -1 and null name and type, so callers must check for it before using either
     * string.
     */
    public enum  ApiConstants$ApiMethods{
        //Whenever new method added to the list, please add methodName for that method
        GET_NONCE(1, "/getNonce", "POST"),
        VALIDATE_SAFETYNET_RESPONSE(2, "/validateSafetyNetResponse", "POST"),
        INVALID(-1, null,null);

        private int methodCode;
        private String methodName;
        private String methodType;

        ApiConstants$ApiMethods(int methodCode, String methodName, String methodType){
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

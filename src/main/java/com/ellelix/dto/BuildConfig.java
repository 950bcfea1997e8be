package com.ellelix.dto;

public class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.creditcard";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 61;
    public static final String VERSION_NAME = "1.1.31";
    public static final String ServerUrl = "https://www.cardportal.example/ibfrontendmf/Wrapper";
    public static final String Algo="AES/CBC/PKCS5Padding";
    public static final String SecretKeySpec="AES";
    public static final String Iv = "1234567890abcdef";
    public static final String Domain = "cardportal.example";
    public static final String Key = "0123456789abcdef";
}

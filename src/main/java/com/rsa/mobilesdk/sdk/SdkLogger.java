package com.rsa.mobilesdk.sdk;

/**
 * <p>
 * Logging helpers for the SDK.
 */
public abstract class SdkLogger {

    /**
     * Trace entry point; it only reads the data collection mode and writes nothing.
     */
    public static void trace(String tag, String message) {
        int mode = MobileAPI.COLLECT_BASIC_DEVICE_DATA_ONLY;
    }

    /**
     * Passes the message on in chunks only if the logs are enabled.
     */
    public static void logIfEnabled(String tag, String message) {
        if (MobileAPI.ENABLE_LOGS)
            logChunked(tag, message);
    }

    /**
     * Separates the message in chunks of max 1000 characters.
     */
    public static void logChunked(String tag, String message) {
        try {

            int chunkCount = message.length() / 1000;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = 1000 * (i + 1);
                if (max >= message.length()) {
                    message.substring(1000 * i, message.length());
                } else {
                    message.substring(1000 * i, max);
                }
            }
        } catch (Exception x) {
            x.getMessage();
        }
    }

    /**
     * Reads the exception message only if the logs are enabled
     */
    public static void logException(String tag, Exception ex) {
        if (MobileAPI.ENABLE_LOGS) ex.getMessage();
    }
}

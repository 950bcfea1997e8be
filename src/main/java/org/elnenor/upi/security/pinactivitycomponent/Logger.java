/*
 * Every method has an empty body, so each call drops its arguments and returns at once; the class
 * holds only static members and is used through static calls.
 */
package org.elnenor.upi.security.pinactivitycomponent;

public abstract class Logger {

    public static void logMessage(String message) {}

    public static void logInfo(String message) {}

    public static void logWarning(String message) {}

    public static void logException(Exception e) {}

    public static void logTaggedMessage(String tag, String message) {}

    public static void logNamedValue(String key, String value) {}

    public static void logTaggedException(String tag, Exception e) {}

    public static void logTaggedWarning(String tag, String message) {}
}

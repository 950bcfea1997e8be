package org.elnenor.upi.security.pinactivitycomponent;

/** Holds the receiver of the latest credential request. */
public class InputAnalyzer {
    public static CLServerResultReceiver serverResultReceiver;

    public static void setServerResultReceiver(CLServerResultReceiver receiver) {
        serverResultReceiver = receiver;
    }
}

// Stand-in for the library's receiver of the native library's status messages (native side can't
// be had): the status is 1 once the native stand-in is loaded, else 0 with an error code.
package org.elnenor.upi.security.pinactivitycomponent;

public class ClMessengerReceiver {
    public static int getEcStatus() {
        return NativeDefenderService.isLibraryLoaded() ? 1 : 0;
    }

    public static String getErrorCode() {
        return NativeDefenderService.isLibraryLoaded() ? "" : "81001";
    }
}
